package me.ele.risk.jaq;

/**
 * Stand-in for the callback interface of the outside risk-control (JAQ) SDK, which no registry
 * serves: the SDK calls doWork with the name of the finished job.
 */
public interface IUTCallback {
    void doWork(String name);
}
