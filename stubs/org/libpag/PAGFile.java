// Stand-in for libpag's PAGFile (renderer, not rebuilt: libpag's code needs native libraries the
// JVM can't load). Load gives a PAGFile for a readable file that starts with the "PAG" signature,
// and null for a missing or unreadable one.
package org.libpag;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PAGFile {

    private PAGFile() {
    }

    public static PAGFile Load(String path) {
        byte[] head = new byte[3];
        try (InputStream in = new FileInputStream(path)) {
            // Checks the signature only; libpag parses the whole file.
            if (in.readNBytes(head, 0, 3) == 3 && head[0] == 'P' && head[1] == 'A' && head[2] == 'G') {
                return new PAGFile();
            }
        } catch (IOException e) {
            // missing or unreadable
        }
        return null;
    }
}
