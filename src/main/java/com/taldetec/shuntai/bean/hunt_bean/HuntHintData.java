package com.taldetec.shuntai.bean.hunt_bean;

/**
 * A search hint picked in the search page: its type and the hint shown.
 */
public class HuntHintData {

    private int type;

    private HuntMsg huntMsg = new HuntMsg();

    public HuntMsg getHuntMsg() {
        return huntMsg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The hint: its id and name.
     */
    public static class HuntMsg {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
