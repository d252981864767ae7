/*
 * Holds one row for ModelClassAdapter: a group, a group name, nm_dis, nm_fdr, a load and a
 * date_time, all as strings.
 */
package com.OBBEDOR.Model;

public class ModelClass {
     String group;
    String groupname;
    String nm_dis;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getNm_dis() {
        return nm_dis;
    }

    public void setNm_dis(String nm_dis) {
        this.nm_dis = nm_dis;
    }

    public String getNm_fdr() {
        return nm_fdr;
    }

    public void setNm_fdr(String nm_fdr) {
        this.nm_fdr = nm_fdr;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    /**
     * Sets all six fields at once. ModelClassAdapter later parses date_time in dd/MM/yyyy-HH:mm:ss
     * form, so a value in another form gets an empty duration there.
     */
    public ModelClass(String group, String groupname, String nm_dis, String nm_fdr, String load, String date_time) {
        this.group = group;
        this.groupname = groupname;
        this.nm_dis = nm_dis;
        this.nm_fdr = nm_fdr;
        this.load = load;
        this.date_time = date_time;
    }

    /**
     * Declared after the constructor, these package-private fields can also be read directly by
     * other classes in com.OBBEDOR.Model.
     */
    String nm_fdr;
    String load;
    String date_time;

}
