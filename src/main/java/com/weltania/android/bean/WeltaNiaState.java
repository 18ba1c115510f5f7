/*
 * Mutable pair holding the name of the latest result and its data.
 */
package com.weltania.android.bean;

/**
 * 渠道状态: 最近一次结果的名称及其数据(uid, 或失败时SDK给出的内容)
 */
public class WeltaNiaState {
    private String name;
    private Object data;

    public String getName() { return name; }
    public Object getData() { return data; }

    /**
     * WeltaNiaChannel calls this on one shared instance for every result, so a listener that keeps
     * the object will see later results.
     */
    public void set(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    @Override
    public String toString() {
        return name + " " + data;
    }
}
