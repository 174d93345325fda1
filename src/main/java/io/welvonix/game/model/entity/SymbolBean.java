/*
 * Names a group and holds its symbols, each a DataBean with one content string; isChoose marks the
 * group as chosen.
 */
package io.welvonix.game.model.entity;

import java.util.List;

/**
 * A group of symbols of the symbol panel.
 */
public class SymbolBean {
    private String name;
    private List<DataBean> data;
    public boolean isChoose;

    public String getName() {
        return name;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
