/*
 * Serves bitmaps for an image loader's ImageCache interface from a DiskLruCache folder under the
 * app's files directory, and falls back to images bundled in the app assets. Every lookup first
 * turns the caller's key into a cache key through legacy, so getBitmap, containsKey and putBitmap
 * all reach the same entry for the same URL. Reads open a snapshot and close it in finally. Writes
 * go through an editor that is committed only when compression succeeds and is aborted otherwise.
 * clearCache wipes the folder and reopens the cache in place, so the same instance keeps working.
 */
package com.evvitra.guide.net.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.android.volley.toolbox.ImageLoader;
import com.jakewharton.disklrucache.DiskLruCache;
import com.evvitra.guide.app.App;

import app.common2.HashUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskLruImageCache implements ImageLoader.ImageCache {
    /**
     * One value per entry: stream index 0 holds the compressed bitmap, and it is the only index
     * read or written here.
     */
    private static final int VALUE_COUNT = 1;
    private DiskLruCache mDiskCache;
    /**
     * These defaults hold until the constructor replaces them, which it does only after the cache
     * opens without an IOException.
     */
    private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
    private int mCompressQuality = 80;
    /**
     * Buffer size shared by the decode stream in getBitmap and the write stream in
     * writeBitmapToFile.
     */
    private static int IO_BUFFER_SIZE = 8 * 1024;
    /**
     * Passed to both open calls, in the constructor and in clearCache, so the reopened cache uses
     * the same version as the first.
     */
    private static final int APP_VERSION = 1;


    /**
     * Opens the bundled asset at content/images/ plus the hashed key. If no such asset exists it
     * returns null instead of throwing. The caller owns the stream and must close it.
     */
    private InputStream openStreamByKey(String key) {
        key = legacy(key);
        AssetManager assetManager = App.instance.getAssets();
        InputStream ins = null;
        try {
            ins = assetManager.open("content/images/" + key);
        } catch (IOException e) {
            // not bundled in the assets
        }
        return ins;
    }

    private OutputStream openOutputStreamByKey(String key) {
        key = legacy(key);
        File dataRoot = null;
        OutputStream os = null;
        try {
            if (BuildConfig.DEBUG) {
                dataRoot = App.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (dataRoot != null) {
                    dataRoot.mkdirs();
                }
            }
            File destFile;
            if (dataRoot != null) {
                destFile = new File(dataRoot.getAbsolutePath(), key);
            } else {
                destFile = new File("/mnt/sdcard", key);
            }
            os = new BufferedOutputStream(new FileOutputStream(destFile));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return os;
    }

    /**
     * Deletes every entry and the cache's files, then reopens an empty cache at the same folder
     * and size limit. delete closes the cache, so without the reopen any later call on mDiskCache
     * would fail. An IOException in either step is only printed.
     */
    public void clearCache() {
        Log.d("cache_test_DISK_", "disk cache CLEARED");
        // The folder and limit are read before delete, because delete closes the cache.
        final File diskCacheDir = mDiskCache.getDirectory();
        final long maxSize = mDiskCache.getMaxSize();
        try {
            mDiskCache.delete();
            mDiskCache = DiskLruCache.open(diskCacheDir, APP_VERSION, VALUE_COUNT, maxSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens or creates the cache in a subfolder named uniqueName, capped at diskCacheSize bytes,
     * and records the format and quality that putBitmap compresses with.
     */
    public DiskLruImageCache(Context context, String uniqueName, int diskCacheSize, Bitmap.CompressFormat compressFormat, int quality) {
        try {
            final File diskCacheDir = getDiskCacheDir(context, uniqueName);
            mDiskCache = DiskLruCache.open(diskCacheDir, APP_VERSION, VALUE_COUNT, diskCacheSize);
            mCompressFormat = compressFormat;
            mCompressQuality = quality;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the hashed key has a disk entry; otherwise it reports whether a matching
     * asset exists. The snapshot is closed in finally because an open snapshot holds the entry's
     * streams.
     */
    public boolean containsKey(String key) {
        boolean contained = false;
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = mDiskCache.get(legacy(key));
            contained = snapshot != null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (snapshot != null) {
            snapshot.close();
            }
        }

        // Assets are probed only when the disk lookup missed or threw.
        return contained ? contained : containInAssets(key);
    }

    /**
     * Tests whether the asset exists by opening its stream and closing it at once.
     */
    private boolean containInAssets(String url) {
        InputStream ins = openStreamByKey(url);
        if (ins != null) {
            try {
                ins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Decodes the disk entry through a buffered stream and closes the snapshot afterwards. A miss,
     * a read error or a null decode all fall through to the bundled asset, so a null result means
     * neither source gave a bitmap.
     */
    @Override
    public Bitmap getBitmap(String key) {
        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = mDiskCache.get(legacy(key));
            if (snapshot == null) {
            } else {
                final InputStream in = snapshot.getInputStream(0);
                if (in != null) {
                    final BufferedInputStream buffIn = new BufferedInputStream(in, IO_BUFFER_SIZE);
                    bitmap = BitmapFactory.decodeStream(buffIn);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }

        Log.d("cache_test_DISK_", bitmap == null ? "" : "image read from disk " + key);

        return bitmap == null ? getFromAssets(key) : bitmap;

    }

    /**
     * Decodes straight from the asset stream and then closes it. An asset that exists but fails to
     * decode also gives null, since decodeStream returns null on failure.
     */
    private Bitmap getFromAssets(String url) {
        InputStream ins = openStreamByKey(url);
        // A key found in neither source returns null.
        Bitmap b = ins == null ? null : BitmapFactory.decodeStream(ins);
        if (ins != null) {
            try {
                ins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    /**
     * Gives the cache's folder; after clearCache the path stays the same, because the reopen
     * reuses it.
     */
    public File getCacheFolder() {
        return mDiskCache.getDirectory();
    }

    /**
     * Stores the bitmap under the hashed key. edit returns null while another editor for the same
     * entry is open, and the put is then dropped without notice. The entry is committed only if
     * compress reports success. A false result or an IOException aborts the editor, so no partial
     * file becomes a visible entry.
     */
    @Override
    public void putBitmap(String key, Bitmap data) {
        DiskLruCache.Editor editor = null;
        try {
            editor = mDiskCache.edit(legacy(key));
            if (editor == null) {
                return;
            }

            if (writeBitmapToFile(data, editor)) {
                mDiskCache.flush();
                editor.commit();
                Log.d("cache_test_DISK_", "image put on disk cache " + key);
            } else {
                editor.abort();
                Log.d("cache_test_DISK_", "ERROR on: image put on disk cache " + key);
            }
        } catch (IOException e) {
            Log.d("cache_test_DISK_", "ERROR on: image put on disk cache " + key);
            try {
                if (editor != null) {
                    editor.abort();
                }
            } catch (IOException ignored) {
            }
        }

    }

    // Keys are built from the URL part of the given key only
    private String legacy(String key) {
        int index = key.indexOf("http");
        if (index > 0) {
            key = key.substring(index);
        }
        // HashUtils.md5 gives both the disk entry and the asset file the same name, which
        // openStreamByKey looks up under content/images/.
        key = HashUtils.md5(key);
        return key;
    }

    private File getDiskCacheDir(Context context, String uniqueName) {

        // Uses internal files storage rather than the cache directory, so the system does not
        // remove these files on its own when space runs low.
        final String cachePath = context.getFilesDir().getPath();
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * Compresses into stream 0 of the editor through a buffer. The stream is closed in finally so
     * the bytes are written out before putBitmap commits. compress's boolean result decides
     * whether putBitmap commits or aborts.
     */
    private boolean writeBitmapToFile(Bitmap bitmap, DiskLruCache.Editor editor)
            throws IOException {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(editor.newOutputStream(0), IO_BUFFER_SIZE);
            return bitmap.compress(mCompressFormat, mCompressQuality, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Nested flag class; the simple name BuildConfig inside this file resolves to it.
     */
    public class BuildConfig {
        public static final boolean DEBUG = true;

        private BuildConfig() {}
    }
}
