/*
 * Stand-in for Firebase Storage's reference: a path under the stand-in's folder (see FirebaseStorage). The download
 * URL is the object's file: Uri, which MediaPlayer, Glide and Picasso open as they open a stored file.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    private File file() {
        return new File(storage.dir, path);
    }

    public StorageReference child(String pathString) {
        StringBuilder p = new StringBuilder(path);
        for (String name : pathString.split("/")) {
            if (!name.isEmpty()) p.append(p.length() == 0 ? "" : "/").append(name);
        }
        return new StorageReference(storage, p.toString());
    }

    /**
     * The bytes are on disk and the task is complete before this returns; Firebase uploads in the
     * background and completes the task later.
     */
    public UploadTask putBytes(byte[] bytes) {
        try {
            file().getParentFile().mkdirs();
            Files.write(file().toPath(), bytes);
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(new StorageException("An unknown error occurred: " + e)));
        }
    }

    public Task<Uri> getDownloadUrl() {
        return file().isFile() ? Tasks.forResult(Uri.fromFile(file())) : Tasks.forException(new StorageException("Object does not exist at location."));
    }

    /** The objects directly under this folder, by name. */
    public Task<ListResult> listAll() {
        List<StorageReference> items = new ArrayList<>();
        File[] files = file().listFiles(File::isFile);
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) items.add(child(f.getName()));
        }
        return Tasks.forResult(new ListResult(items));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorageReference && ((StorageReference) o).storage == storage && ((StorageReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "gs://salonuser.appspot.com/" + path;
    }
}
