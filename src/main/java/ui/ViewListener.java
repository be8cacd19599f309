/*
 * Receives enabled and visible state changes for a view.
 */
package ui;

public interface ViewListener {
    void setEnabled(boolean enabled);

    void setVisible(boolean visible);
}
