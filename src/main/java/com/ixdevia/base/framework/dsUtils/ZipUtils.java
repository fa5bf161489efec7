/*
 * Packs a list of files flat into one zip archive, copying each through a 1 KB buffer.
 */
package com.ixdevia.base.framework.dsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * Zips the files into zipFile, each under its own name; a listed file that does not exist is
     * left out.
     */
    public static void zipFiles(List<File> files, File zipFile) throws IOException {
        // Closing the stream writes the archive's central directory; an existing zipFile is
        // overwritten.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            byte[] buffer = new byte[1024];
            for (File file : files) {
                // isFile is also false for directories, so folders are skipped along with missing
                // files.
                if (!file.isFile())
                    continue;
                // Only the base name is stored, so two files with the same name in different
                // folders make putNextEntry throw a ZipException for the duplicate entry.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (FileInputStream in = new FileInputStream(file)) {
                    int len;
                    while ((len = in.read(buffer)) != -1)
                        out.write(buffer, 0, len);
                }
                out.closeEntry();
            }
        }
    }
}
