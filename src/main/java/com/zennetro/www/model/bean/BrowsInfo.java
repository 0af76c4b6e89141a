package com.zennetro.www.model.bean;

/**
 * One browse-history entry of the logShow reply, filled by Gson from the JSON key "content".
 */
public class BrowsInfo {
    /**
     * Gson fills this by field name; renaming it breaks the "content" mapping.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
