/*
 * Groups three nested holders of the old phrase screens: a keyboard record, a session name and a
 * statement. The outer class has no state of its own, and each nested class is static, so it is
 * created without an IMF instance.
 */
package io.welvonix.game.model.entity;

/**
 * Data of the old phrase screens.
 */
public class IMF {

    /** A keyboard of the old phrase screen; json holds the whole keyboard. */
    public static class DBbean {
        private String id;
        private String name;
        private String description;
        private String json;
        /**
         * Public, unlike the other fields, and read through getType; it has no setter, so it is
         * written directly.
         */
        public int type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getJson() {
            return json;
        }

        public void setJson(String json) {
            this.json = json;
        }

        public int getType() {
            return type;
        }
    }

    public static class Sessions {
        private String session;

        public void setSession(String session) {
            this.session = session;
        }
    }

    public static class Statements {
        public String statement;
    }
}
