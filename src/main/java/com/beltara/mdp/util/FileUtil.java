package com.beltara.mdp.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileUtil {

    /**
     * The entries of dir, oldest first; an empty list when dir can't be read.
     */
    public static List<File> listFiles(String dir) {
        // listFiles gives null when dir is not a directory or cannot be read.
        File[] files = new File(dir).listFiles();
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        // Oldest first by lastModified. Files with equal times keep the order listFiles gave.
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        return list;
    }

    /**
     * The file's text as UTF-8; an empty string when it can't be read.
     */
    public static String readFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return readText(in);
        } catch (IOException e) {
            LogUtil.e("ALCT", "readFile failed, error is " + e.getMessage());
            // The caller cannot tell this from a file that is really empty.
            return "";
        }
    }

    /**
     * The rest of the stream as UTF-8 text; the caller closes it.
     */
    static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        // Copies in 8 KB chunks until end of stream. It does not close the stream.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static boolean deleteFile(File file) {
        // A null file gives false, and so does a delete that fails.
        return file != null && file.delete();
    }
}
