/*
 * Stand-in for the Dropbox Android SDK's DropboxAPI (com.dropbox.client2, not served by any
 * registry; the Dropbox API v1 service behind it is gone). Only the members the app calls.
 *
 * The Dropbox app folder is a local folder: the one a linked session's access token names, which
 * the stand-in sign-in (AndroidAuthSession.startOAuth2Authentication) sets to the folder "Dropbox"
 * under the app's files dir (Context.getFilesDir()). A remote path "/name" is the file "name" in
 * that folder. Errors are raised as the SDK's exceptions: no token -> DropboxUnlinkedException,
 * a missing file -> DropboxServerException 404, an upload over the 150 MB limit of the SDK's
 * putFile -> DropboxFileSizeException, a transfer whose thread is interrupted (a cancelled task)
 * -> DropboxPartialFileException, any other I/O failure -> DropboxIOException.
 */
package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxFileSizeException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import com.dropbox.client2.session.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DropboxAPI<SESS_T extends Session> {

    /** Largest upload putFileOverwrite takes. */
    static final long MAX_UPLOAD_SIZE = 150L * 1024 * 1024;

    private final SESS_T session;

    public DropboxAPI(SESS_T session) {
        this.session = session;
    }

    public SESS_T getSession() {
        return session;
    }

    /**
     * Stores length bytes of the stream as the file at path, replacing any file there. The old
     * file stays until the new one is complete. The progress listener is not used.
     */
    public void putFileOverwrite(String path, InputStream is, long length, Object listener)
            throws DropboxException {
        File target = new File(appFolder(), path);
        if (length > MAX_UPLOAD_SIZE) {
            throw new DropboxFileSizeException("File of " + length + " bytes is over the upload limit");
        }
        target.getParentFile().mkdirs();
        File part = new File(target.getPath() + ".part");
        try {
            OutputStream out = new FileOutputStream(part);
            long copied;
            try {
                copied = copy(is, out, length);
            } finally {
                out.close();
            }
            if (copied < length) {
                throw new DropboxIOException("Stream ended after " + copied + " of " + length + " bytes");
            }
            if (!part.renameTo(target)) {
                throw new DropboxIOException("Cannot replace " + target);
            }
        } catch (IOException e) {
            throw new DropboxIOException(e);
        } finally {
            part.delete();
        }
    }

    /**
     * Writes the file at path to the stream. Only the latest revision is kept, so rev is not
     * used, nor is the progress listener.
     */
    public void getFile(String path, String rev, OutputStream os, Object listener)
            throws DropboxException {
        File source = new File(appFolder(), path);
        if (!source.isFile()) {
            throw new DropboxServerException(DropboxServerException._404_NOT_FOUND, "File not found: " + path);
        }
        try {
            InputStream in = new FileInputStream(source);
            try {
                copy(in, os, Long.MAX_VALUE);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new DropboxIOException(e);
        }
    }

    private File appFolder() throws DropboxUnlinkedException {
        String token = session.getOAuth2AccessToken();
        if (token == null) {
            throw new DropboxUnlinkedException();
        }
        // The access token is used as the path of a local folder, unlike the SDK, where it is only
        // a credential sent to the server.
        return new File(token);
    }

    /** Copies up to limit bytes; stops with DropboxPartialFileException if the thread is interrupted. */
    private static long copy(InputStream in, OutputStream out, long limit)
            throws IOException, DropboxPartialFileException {
        byte[] buf = new byte[8192];
        long copied = 0;
        int len;
        while (copied < limit && (len = in.read(buf, 0, (int) Math.min(buf.length, limit - copied))) > 0) {
            if (Thread.currentThread().isInterrupted()) {
                throw new DropboxPartialFileException(copied);
            }
            out.write(buf, 0, len);
            copied += len;
        }
        return copied;
    }
}
