/*
 * Contract for a registry of tasks that callers build, start and cancel. buildTask and
 * buildTaskNonUnique return the source itself, so activateTask(listener) can be chained after
 * them. The activateMulti methods run two or three tasks together and report through one listener.
 * getTasks returns a text summary of the stored tasks.
 */
package com.baidu.lbs.waimai.waimaihostutils.rxretrofit.data;

import android.support.annotation.NonNull;

import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.subscribers.OnSubscriberListener;

import rx.Observable;
import rx.functions.Func2;
import rx.functions.Func3;

public interface TasksDataSource {

	<T extends BaseTask> TasksDataSource buildTask(@NonNull final T task);

	<T extends BaseTask> TasksDataSource buildTaskNonUnique(@NonNull final T task);

	void activateTask(OnSubscriberListener onSubscriberListener);

	<T extends BaseTask> void saveTask(@NonNull T task);

	<T extends BaseTask> void saveTaskNonUnique(@NonNull T task);

	void completeTask(@NonNull BaseTask task);

	void activateTask(@NonNull BaseTask task);

	void clearCompletedTasks();

	void refreshTasks();

	void deleteAllTasks();

	void deleteTask(@NonNull BaseTask task);

	<T extends BaseTask> void activateMultiTasks(T task1, T task2, OnSubscriberListener onSubscriberListener);

	<T extends BaseTask> void activateMultiSyncTasks(T task1, T task2, T task3,
			Func3 action4, OnSubscriberListener onSubscriberListener);

	<T extends BaseTask> void activateMultiSyncTasks(T task1, T task2, Observable task3, Func3 action4,
			OnSubscriberListener onSubscriberListener);

	<T extends BaseTask> void activateMultiSyncTasks(T task1, T task2, Func2 action3,
			OnSubscriberListener onSubscriberListener);
	
	String getTasks(BaseTask task);
}
