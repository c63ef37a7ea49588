/*
 * Describes a web plugin configuration: an id, a version string and a list of pages, each with a
 * file, a login value and a name. Every value is a string, so login is text rather than a boolean,
 * and version is not parsed or compared here. Getters return the stored list and setters store the
 * caller's list by reference, so changes to it are shared.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

public class WebPluginConfigModel {
    private String id;
    private List<Pages> pages;
    private String version;

    public String getId() {
        return this.id;
    }

    public List<Pages> getPages() {
        return this.pages;
    }

    public String getVersion() {
        return this.version;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPages(List<Pages> pages) {
        this.pages = pages;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class Pages {
        private String file;
        private String login;
        private String name;

        public String getFile() {
            return this.file;
        }

        public String getLogin() {
            return this.login;
        }

        public String getName() {
            return this.name;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
