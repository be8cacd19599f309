/*
 * Pairs a database object with an integer kind, both fixed at construction.
 */
package app.adapter;

public final class EntityBinding {
    public final Object database;
    public final int kind;

    public EntityBinding(Object database, int kind) {
        this.database = database;
        this.kind = kind;
    }
}
