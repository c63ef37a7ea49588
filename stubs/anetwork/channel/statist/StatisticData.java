package anetwork.channel.statist;

/** Stand-in for the Alibaba network SDK's timing of one request (served by no registry). */
public class StatisticData {
    public long oneWayTime_AEngine;
    public long totalSize;
}
