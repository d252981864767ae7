/*
 * Holds one point of graph data as strings: a time, an input sum, an output sum, a percentage, a
 * demand and a demand percentage, each with a plain getter and setter and no conversion.
 */
package com.OBBEDOR.Model;

public class GraphModel {
    /**
     * All are null until set. The capitalised fields are assigned without "this.", which works
     * because each parameter name differs in case.
     */
    private String Time,InputSum,OutSum,Percentage,demand,demand_Percentage;

    public String getDemand_Percentage() {
        return demand_Percentage;
    }

    public void setDemand_Percentage(String demand_Percentage) {
        this.demand_Percentage = demand_Percentage;
    }

    public String getPercentage() {
        return Percentage;
    }

    public void setPercentage(String percentage) {
        this.Percentage = percentage;
    }

    public String getOutSum() {
        return OutSum;
    }

    public void setOutSum(String outSum) {
        OutSum = outSum;
    }

    public String getInputSum() {
        return InputSum;
    }

    public void setInputSum(String inputSum) {
        InputSum = inputSum;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getDemand() {
        return demand;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }
}
