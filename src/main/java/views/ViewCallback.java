/*
 * Callback interface that receives a view's new alpha and scale values.
 */
package views;

public interface ViewCallback {
    void setAlpha(float alpha);

    void setScale(float scale);
}
