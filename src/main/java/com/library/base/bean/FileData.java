package com.library.base.bean;

import java.util.List;

/**
 * The "data" of an upload answer of /upload/UploadServlet: {"images":[{"oUrl":...}]}.
 */
public class FileData {
    private List<FileEntity> images;

    /**
     * Holds the answer's images array as parsed; it can be null if the key is missing.
     */
    public List<FileEntity> getImages() {
        return images;
    }
}
