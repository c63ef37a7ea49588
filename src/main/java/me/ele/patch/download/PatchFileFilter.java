/*
 * Filename predicate taking a directory and a name, with shared constants that accept every file
 * or reject every file.
 */
package me.ele.patch.download;

import java.io.File;

public interface PatchFileFilter {

    PatchFileFilter ACCEPT_ALL = new PatchFileFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return true;
        }
    };

    PatchFileFilter REJECT_ALL = new PatchFileFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return false;
        }
    };

    boolean accept(File dir, String filename);
}
