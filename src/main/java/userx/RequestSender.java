/*
 * Persists each recorded session's events as files and hands them back to the upload code as lines
 * of JSON. Recording calls append one serialized request per line to a file named by kind and
 * session id, while the activity record is overwritten whole. Readers then fetch lines, list
 * pending sessions and crash files, and delete what was sent. Appends, rewrites, reads and deletes
 * are static synchronized methods, so they lock the class and do not interleave across threads.
 * Frames are compressed to JPEG and named by their hash, and a repeated frame can be skipped.
 */
package userx;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import pro.userx.UserXConfig;
import pro.userx.server.model.request.ActivityRequest;
import pro.userx.server.model.request.ClientParamsRequest;
import pro.userx.server.model.request.ScreenNameRequest;
import pro.userx.server.model.request.SingleClickRequest;
import pro.userx.server.model.request.SingleCrashRequest;
import pro.userx.server.model.request.SingleImageRequest;
import pro.userx.server.model.request.SwipeRequest;

/**
 * The recorded session's local store, which the upload workers read and clear. Under the app's
 * files folder "userx/", each session (activity record) has its record in activity{id}.txt and
 * JSON lines in clicks, swipes, params, screens, crashes and images{id}.txt (images holds the index
 * of the frames, whose JPEGs are in the screenshots folder under their hash). Crashes outside a
 * session go to crash{id}.txt, for UploadCrashWorker.
 */
public final class RequestSender {
    /**
     * One shared serializer turns requests into JSON and turns index lines back into
     * SingleImageRequest objects.
     */
    private static final JsonSerializer json = new JsonSerializer();

    private static File dir() {
        // The data folder is the parent of the screenshots path, so the screenshots folder lies
        // inside it and counts toward getFolderSize.
        File dir = new File(UserXConfig.getScreenshotsPath()).getParentFile();
        // Created on each lookup so writers never meet a missing folder; the result of mkdirs is
        // not checked.
        dir.mkdirs();
        return dir;
    }

    private static File file(String kind, String sessionId) {
        // E.g. kind "clicks" and session "42" give clicks42.txt.
        return new File(dir(), kind + sessionId + ".txt");
    }

    private static synchronized void append(File file, Object request) {
        // Opened in append mode, so each call adds one record after what earlier calls wrote.
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(json.toJson(request));
            // The newline ends the record, which lets readLines return one request per entry.
            writer.write('\n');
        } catch (IOException e) {
            // Failures are logged and swallowed, so the record is lost but recording goes on.
            Logger.error("RequestSender", "Unable to write " + file.getName(), e);
        }
    }

    private static synchronized void write(File file, String text) {
        // Opened without append, so the text replaces the whole file.
        try (Writer writer = new FileWriter(file, false)) {
            writer.write(text);
        } catch (IOException e) {
            Logger.error("RequestSender", "Unable to write " + file.getName(), e);
        }
    }

    public static void send(String sessionId, SingleClickRequest request) {
        append(file("clicks", sessionId), request);
    }

    public static void send(String sessionId, SwipeRequest request) {
        append(file("swipes", sessionId), request);
    }

    public static void sendScreenName(String sessionId, ScreenNameRequest request) {
        append(file("screens", sessionId), request);
    }

    public static void queueParams(String sessionId, ClientParamsRequest request) {
        append(file("params", sessionId), request);
    }

    public static void uploadImage(String sessionId, SingleImageRequest request) {
        append(file("images", sessionId), request);
    }

    /**
     * In a session the crash is uploaded with it; otherwise it goes to its own crash file.
     */
    public static void sendCrash(String sessionId, SingleCrashRequest request, boolean inSession) {
        // E.g. session "5" writes crashes5.txt inside a session and crash5.txt outside one;
        // getCrashFiles later lists the second.
        append(file(inSession ? "crashes" : "crash", sessionId), request);
    }

    /**
     * Stamps the activity record's end with now and stores it.
     */
    public static void sendActivity(ActivityRequest request) {
        if (request == null) {
            return;
        }
        // Refreshing happens before saveActivity serializes, so the stored JSON carries the new
        // end, keyed by the record's own unique id.
        request.refreshEndTimes();
        saveActivity(request.getUniqueId(), request);
    }

    public static void saveActivity(String sessionId, ActivityRequest request) {
        // Each save replaces the previous one, so the file holds only the latest record.
        write(file("activity", sessionId), json.toJson(request));
    }

    public static synchronized StringBuilder readFile(File file) {
        StringBuilder text = new StringBuilder();
        for (String line : readLines(file)) {
            // Lines are joined with no separator between them.
            text.append(line);
        }
        return text;
    }

    public static synchronized List<String> readLines(File file) {
        List<String> lines = new ArrayList<>();
        // A missing file reads as no records rather than an error.
        if (!file.exists()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // Blank lines are skipped, so a stray newline does not yield an empty entry.
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            // A read error keeps the lines read so far and returns them.
            Logger.error("RequestSender", "Unable to read " + file.getName(), e);
        }
        return lines;
    }

    public static StringBuilder getActivityJson(String sessionId) {
        return readFile(file("activity", sessionId));
    }

    public static List<String> getClicks(String sessionId) {
        return readLines(file("clicks", sessionId));
    }

    public static List<String> getSwipes(String sessionId) {
        return readLines(file("swipes", sessionId));
    }

    public static List<String> getClientParams(String sessionId) {
        return readLines(file("params", sessionId));
    }

    public static List<String> getScreenNames(String sessionId) {
        return readLines(file("screens", sessionId));
    }

    public static List<String> getCrashes(String sessionId) {
        return readLines(file("crashes", sessionId));
    }

    /**
     * The frames' index lines (SingleImageRequest JSON).
     */
    public static List<String> getImagePaths(String sessionId) {
        return readLines(file("images", sessionId));
    }

    /**
     * The stored sessions (activity records), but the one given (the session still recording).
     */
    public static List<File> listFiles(String excludedSessionId) {
        List<File> files = new ArrayList<>();
        // listFiles gives null when the folder cannot be read, which is treated as no files.
        File[] all = dir().listFiles();
        if (all != null) {
            for (File f : all) {
                String name = f.getName();
                // E.g. with "7" excluded, activity3.txt is listed and activity7.txt, the live
                // session, is not.
                if (name.startsWith("activity") && name.endsWith(".txt")
                        && !name.equals("activity" + excludedSessionId + ".txt")) {
                    files.add(f);
                }
            }
        }
        return files;
    }

    public static HashSet<File> getCrashFiles(String excludedSessionId) {
        HashSet<File> files = new HashSet<>();
        File[] all = dir().listFiles();
        if (all != null) {
            for (File f : all) {
                String name = f.getName();
                // The "crashes" check keeps in-session crash files out; e.g. crash3.txt is listed
                // but crashes3.txt is not.
                if (name.startsWith("crash") && !name.startsWith("crashes") && name.endsWith(".txt")
                        && !name.equals("crash" + excludedSessionId + ".txt")) {
                    files.add(f);
                }
            }
        }
        return files;
    }

    /**
     * Rewrites a session's frame index with the frames still to upload.
     */
    public static void keepImages(String sessionId, List<String> imageLines) {
        StringBuilder text = new StringBuilder();
        for (String line : imageLines) {
            // Each kept line gets its newline back, so the file stays one record per line.
            text.append(line).append('\n');
        }
        write(file("images", sessionId), text.toString());
    }

    public static synchronized void deleteFile(File file) {
        // The boolean result of delete is ignored, so a file that stays in place is not reported.
        file.delete();
    }

    public static void deleteImage(String uniqueId) {
        deleteFile(new File(UserXConfig.getScreenshotsPath(), uniqueId + ".jpg"));
    }

    /**
     * Deletes a session's frame index and the frames it still lists.
     */
    public static void deleteImages(String sessionId) {
        // Frames are removed before the index, since the hashes to delete are read from it.
        for (String line : getImagePaths(sessionId)) {
            try {
                deleteImage(json.fromJson(line, SingleImageRequest.class).uniqueId);
            } catch (RuntimeException e) {
                Logger.warn("RequestSender", "Unable to read image entry", e);
            }
        }
        deleteFile(file("images", sessionId));
    }

    public static void deleteActivities(String sessionId) {
        deleteFile(file("activity", sessionId));
    }

    public static void deleteClicks(String sessionId) {
        deleteFile(file("clicks", sessionId));
    }

    public static void deleteSwipes(String sessionId) {
        deleteFile(file("swipes", sessionId));
    }

    public static void deleteClientParams(String sessionId) {
        deleteFile(file("params", sessionId));
    }

    public static void deleteScreenNames(String sessionId) {
        deleteFile(file("screens", sessionId));
    }

    public static void deleteCrashes(String sessionId) {
        deleteFile(file("crashes", sessionId));
    }

    public static String readBase64(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which stops the loop; each pass copies at most
            // 8192 bytes.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            // NO_WRAP keeps the Base64 text on one line with no line breaks inserted.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            Logger.error("RequestSender", "Unable to read " + path, e);
            return null;
        }
    }

    /**
     * Bytes stored by the SDK.
     */
    public static long getFolderSize() {
        return size(dir());
    }

    private static long size(File file) {
        // A plain file contributes its length; a folder sums its children recursively.
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /**
     * Bytes free on the storage that holds the recording.
     */
    public static long getFreeSpace() {
        // getUsableSpace counts the space available to this process on the volume that holds the
        // data folder.
        return dir().getUsableSpace();
    }

    /**
     * Compresses a frame to JPEG and stores it under its hash. A frame equal to the last one
     * (same hash) is not stored again and comes back with size 0.
     */
    public static EncodedImage encodeImage(Bitmap image, boolean skipUnchanged, String lastHash, String lastTag) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // JPEG at quality 60 trades detail for smaller files.
            image.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
            byte[] jpeg = bytes.toByteArray();
            // The hash of the compressed bytes names the file, so identical frames map to the same
            // file.
            String hash = CommonUtils.sha1(jpeg);
            // An unchanged frame is reported with the previous tag and size 0, and nothing is
            // written; a null lastHash never matches.
            if (skipUnchanged && hash.equals(lastHash)) {
                return new EncodedImage(hash, lastTag, 0);
            }
            File folder = new File(UserXConfig.getScreenshotsPath());
            folder.mkdirs();
            // Writing to the hash's file overwrites any earlier frame with the same hash.
            try (FileOutputStream out = new FileOutputStream(new File(folder, hash + ".jpg"))) {
                out.write(jpeg);
            }
            // A newly stored frame is its own tag, and its size is the JPEG's byte length.
            return new EncodedImage(hash, hash, jpeg.length);
        } catch (Exception e) {
            // Any failure, from compression to the write, is logged and yields null.
            Logger.error("RequestSender", "Unable to encode frame", e);
            return null;
        }
    }

    /**
     * Result of encodeImage: the frame's hash, the tag naming the stored file that holds its
     * pixels, and the bytes written, which is zero when the frame was skipped.
     */
    public static class EncodedImage {
        private final String hash;
        private final String tag;
        private final long size;

        EncodedImage(String hash, String tag, long size) {
            this.hash = hash;
            this.tag = tag;
            this.size = size;
        }

        public String getHash() {
            return hash;
        }

        public String getTag() {
            return tag;
        }

        public long getSize() {
            return size;
        }
    }
}
