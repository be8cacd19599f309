/*
 * Store identifiers; key returns the constant's exact name as declared.
 */
package referral;

public enum StoreType {
    Google_Play_Store;

    public String key() {
        return name();
    }
}
