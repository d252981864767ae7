/*
 * Holds one set of dashboard figures as strings, each with a plain getter and setter and no
 * parsing or checks, so a caller must convert the values before doing arithmetic. There are two
 * per-source fields for each of keb, kwb, marwa, bango and dspmtps: one ending in totalinput and
 * one ending in total. Alongside them are inputtotal, generatedtotal, percentage and created_at.
 * Every field is null until its setter runs.
 */
package com.OBBEDOR.Model;

public class DashBoardModel {

    public String getInputtotal() {
        return inputtotal;
    }

    public void setInputtotal(String inputtotal) {
        this.inputtotal = inputtotal;
    }

    public String getGeneratedtotal() {
        return generatedtotal;
    }

    public void setGeneratedtotal(String generatedtotal) {
        this.generatedtotal = generatedtotal;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    /**
     * The fields are declared in three groups between the accessors; all are private and reached
     * only through them.
     */
    private String dspmtpstotalinput,inputtotal,generatedtotal,percentage;

    public String getKebtotalinput() {
        return kebtotalinput;
    }

    public void setKebtotalinput(String kebtotalinput) {
        this.kebtotalinput = kebtotalinput;
    }

    public String getKwbtotalinput() {
        return kwbtotalinput;
    }

    public void setKwbtotalinput(String kwbtotalinput) {
        this.kwbtotalinput = kwbtotalinput;
    }

    public String getMarwatotalinput() {
        return marwatotalinput;
    }

    public void setMarwatotalinput(String marwatotalinput) {
        this.marwatotalinput = marwatotalinput;
    }

    public String getBangototalinput() {
        return bangototalinput;
    }

    public void setBangototalinput(String bangototalinput) {
        this.bangototalinput = bangototalinput;
    }

    /**
     * Input totals for the other four sources.
     */
    private String kebtotalinput,kwbtotalinput,marwatotalinput,bangototalinput;

    public String getDspmtpstotalinput() {
        return dspmtpstotalinput;
    }

    public void setDspmtpstotalinput(String dspmtpstotalinput) {
        this.dspmtpstotalinput = dspmtpstotalinput;
    }

    /**
     * Per-source totals, plus created_at kept as sent, with no date parsing.
     */
    private String bangototal,dspmtpstotal,marwatotal,kebtotal,created_at,kwbtotal;

    public String getBangototal() {
        return bangototal;
    }

    public void setBangototal(String bangototal) {
        this.bangototal = bangototal;
    }

    public String getDspmtpstotal() {
        return dspmtpstotal;
    }

    public void setDspmtpstotal(String dspmtpstotal) {
        this.dspmtpstotal = dspmtpstotal;
    }

    public String getMarwatotal() {
        return marwatotal;
    }

    public void setMarwatotal(String marwatotal) {
        this.marwatotal = marwatotal;
    }

    public String getKebtotal() {
        return kebtotal;
    }

    public void setKebtotal(String kebtotal) {
        this.kebtotal = kebtotal;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getKwbtotal() {
        return kwbtotal;
    }

    public void setKwbtotal(String kwbtotal) {
        this.kwbtotal = kwbtotal;
    }

}
