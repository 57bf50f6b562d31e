/*
 * Deletes files and directory trees, and sums the byte size of a directory tree, by recursing
 * through listFiles.
 */
package cool.score.android.util;

import java.io.File;

public class FileUtils {
    public static boolean deleteFile(File target) {
        return deleteRecursively(target, true);
    }

    /**
     * The booleans from delete are not checked, so true means only that the target existed and no
     * exception was thrown; null, a missing target or an exception gives false. Children always go
     * through deleteFile, so with deleteSelf false only the top directory is kept.
     */
    public static boolean deleteRecursively(File target, boolean deleteSelf) {
        if (target == null) {
            return false;
        }
        boolean exists = target.exists();
        try {
            if (exists) {
                if (target.isFile()) {
                    target.delete();
                } else if (target.isDirectory()) {
                    File[] files = target.listFiles();
                    // listFiles gives null on an I/O error or for a non-directory; the method then
                    // reports true without deleting the directory itself.
                    if (files == null) return true;
                    for (int i = 0; i < files.length; i++) {
                        deleteFile(files[i]);
                    }
                }
                if (deleteSelf) {
                    target.delete();
                }
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * file must not be null. A plain file has a null listFiles result and returns its own length;
     * an unlistable directory counts as 0.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (!file.exists()) {
            return 0;
        }
        File[] list = file.listFiles();
        if (list == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (int i = 0; i < list.length; i++) {
            if (list[i].isDirectory()) {
                size += getFolderSize(list[i]);
            } else {
                size += list[i].length();
            }
        }
        return size;
    }
}
