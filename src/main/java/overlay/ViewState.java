/*
 * Mutable set of visibility, enabled flag, alpha and scale for one view.
 */
package overlay;

public final class ViewState {
    public boolean visible;
    public boolean enabled;
    public float alpha;
    public float scale;
}
