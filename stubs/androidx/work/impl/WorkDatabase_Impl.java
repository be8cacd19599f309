// Stands in for the work library's generated database class.
package androidx.work.impl;

/**
 * Extends nothing, unlike the generated Room class, which subclasses WorkDatabase.
 */
public class WorkDatabase_Impl {
}
