/*
 * Runs a list of Runnables in order on one AsyncTask background thread, skipping null entries and
 * clearing the list afterwards. Builder collects the runnables, and build hands its own list to a
 * single task. execute uses the thread-pool executor and executeSerially the serial one. As an
 * AsyncTask, each batch can be executed only once.
 */
package com.taobao.windmill.bundle.container.utils;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public class RunnableBatch {
  private RunnableTask task;

  private RunnableBatch(List<Runnable> runnables) {
    task = new RunnableTask(runnables);
  }

  public void execute(){
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  public void executeSerially(){
    task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
  }

  private  class RunnableTask extends AsyncTask<Void,Void,Void>{
    private List<Runnable> runnables;
    public RunnableTask(List<Runnable> runnables){
      this.runnables = runnables;
    }
    @Override
    protected Void doInBackground(Void... voids) {
      if(runnables != null && !runnables.isEmpty()){
        for(Runnable runnable:runnables){
          if(runnable!=null){
            runnable.run();
          }
        }
        runnables.clear();
      }
      return null;
    }
  }



  public static class Builder{
    private List<Runnable> runnables;
    public Builder(){
      runnables = new ArrayList<>();
    }

    public Builder add(Runnable runnable){
      runnables.add(runnable);
      return this;
    }

    public RunnableBatch build(){
      return new RunnableBatch(runnables);
    }
  }
}
