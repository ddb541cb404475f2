package com.beltara.mdp.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class FileUtil {

    /**
     * The entries of dir, oldest first; an empty list when dir can't be read.
     */
    public static List<File> listFiles(String dir) {
        File[] files = new File(dir).listFiles();
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        list.sort(Comparator.comparingLong(File::lastModified));
        return list;
    }

    /**
     * The file's text as UTF-8; an empty string when it can't be read.
     */
    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.e("ALCT", "readFile failed, error is " + e.getMessage());
            return "";
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }
}
