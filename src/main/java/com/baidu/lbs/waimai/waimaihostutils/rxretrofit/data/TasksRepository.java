/*
 * Keeps a process-wide list of BaseTask objects and starts their RxJava request chains, reporting
 * results through an OnSubscriberListener or a caller's Subscriber. buildTask or
 * buildTaskNonUnique records a task as the current one and stores it; activateTask then runs that
 * current task and keeps its Subscription, so deleteTask and deleteAllTasks can cancel it later.
 * The multi-task methods merge or zip several RxHttpTask observables, subscribing on
 * Schedulers.io() and delivering on Schedulers.mainThread(). The periodic methods rerun one
 * request a bounded number of times with delays, each chain on its own single-thread executor.
 */
package com.baidu.lbs.waimai.waimaihostutils.rxretrofit.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.subscribers.OnSubscriberListener;
import com.baidu.lbs.waimai.waimaihostutils.task.RxHttpTask;

import app.network.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;

public class TasksRepository implements TasksDataSource {

	/**
	 * Created lazily by getInstance; after destroyInstance the next getInstance builds a fresh
	 * repository with an empty task list and no current task.
	 */
	@Nullable
	private static TasksRepository INSTANCE = null;

	public static TasksRepository getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new TasksRepository();
		}
		return INSTANCE;
	}

	public static void destroyInstance() {
		INSTANCE = null;
	}

	/**
	 * Holds stored tasks in insertion order; through saveTask it keeps at most one task per
	 * runtime class, while saveTaskNonUnique allows several.
	 */
	List<BaseTask> mTasksList = new ArrayList<>();

	/**
	 * The task that the listener form of activateTask will run; set by both build methods and
	 * cleared by clearTask only when that same instance is passed.
	 */
	private BaseTask curTask;

	/**
	 * 不可重复的添加，会将其清除重新添加
	 *
	 * @param task
	 * @param <T>
	 * @return
	 */
	@Override
	public <T extends BaseTask> TasksDataSource buildTask(@NonNull final T task) {
		if (task != null) {
			curTask = task;
			saveTask(task);
		}
		return this;
	}

	/**
	 * 必须先buildTask，否则curtask 为null，无法获取观察者
	 *
	 * @param onSubscriberListener
	 */
	@Override
	public void activateTask(@NonNull OnSubscriberListener onSubscriberListener) {
		// A current task that is not an RxHttpTask is silently ignored. The returned Subscription
		// is stored on the task so that deleteTask or deleteAllTasks can unsubscribe it later.
		if (curTask != null && curTask instanceof RxHttpTask) {
			Subscription subscription = ((RxHttpTask) curTask).doRequestData(onSubscriberListener);
			((RxHttpTask) curTask).setTaskSubscription(subscription);
		}
	}

	@Override
	public String getTasks(BaseTask task) {
		// num counts stored tasks with exactly the same runtime class as the argument, and total
		// counts all stored tasks. For a list [A, B, A] and an A argument the result is "i=2;j=3".
		int num = 0, total = 0;
		for (BaseTask task1 : mTasksList) {
			if (task.getClass().equals(task1.getClass())) {
				num++;
			}
			total++;
		}
		return "i=" + num + ";j=" + total;
	}

	@Override
	public <T extends BaseTask> void saveTask(@NonNull T task) {
		if (task != null) {
			// Removing first drops and unsubscribes every earlier task of the same class, so only
			// the newest instance of that class stays in the list.
			deleteTask(task);
			mTasksList.add(task);
		}
	}

	/**
	 * 可重复的添加，不会将其清除
	 *
	 * @param task
	 * @param <T>
	 * @return
	 */
	@Override
	public <T extends BaseTask> TasksDataSource buildTaskNonUnique(@NonNull final T task) {
		if (task != null) {
			curTask = task;
			saveTaskNonUnique(task);
		}
		return this;
	}

	@Override
	public <T extends BaseTask> void saveTaskNonUnique(@NonNull T task) {
		if (task != null) {
			mTasksList.add(task);
		}
	}

	@Override
	public void completeTask(@NonNull BaseTask task) {

	}

	@Override
	public void activateTask(@NonNull BaseTask task) {

	}

	@Override
	public void clearCompletedTasks() {

	}

	@Override
	public void refreshTasks() {

	}

	@Override
	public void deleteAllTasks() {
		// Cancels each stored RxHttpTask's subscription, but the entries themselves stay in
		// mTasksList.
		for (BaseTask task : mTasksList) {
			if (task instanceof RxHttpTask) {
				((RxHttpTask) task).getTaskSubscription().unsubscribe();
			}
		}
	}

	@Override
	public void deleteTask(@NonNull BaseTask baseTask) {
		if (baseTask != null) {
			// Removal goes through the iterator so the list can shrink during the loop without a
			// ConcurrentModificationException.
			Iterator<BaseTask> iterator = mTasksList.iterator();
			while (iterator.hasNext()) {
				BaseTask task = iterator.next();
				// Matching is by exact runtime class, not by identity, so any stored instance of
				// the same class is removed; a subclass instance does not match.
				if (baseTask.getClass().equals(task.getClass())) {
					if (task instanceof RxHttpTask) {
						((RxHttpTask) task).getTaskSubscription().unsubscribe();
					}
					iterator.remove();
				}
			}
		}
	}

	/**
	 * 将其移除队列，结束相关订阅者
	 *
	 * @param task
	 */
	public void clearTask(@NonNull BaseTask task) {
		deleteTask(task);
		// Reference comparison: a different instance of the same class is still removed from the
		// list, but curTask keeps pointing at it.
		if (task == curTask)
			curTask = null;
	}

	/**
	 * @param task1                 可能发生异常的任务链
	 * @param task2
	 * @param onSubscriberListener
	 * @param <T>
	 */
	@Override
	public <T extends BaseTask> void activateMultiTasks(T task1, T task2,
			@NonNull final OnSubscriberListener onSubscriberListener) {
		// Both arguments must be RxHttpTask instances, otherwise the cast throws
		// ClassCastException.
		final RxHttpTask task11 = (RxHttpTask) task1;
		final RxHttpTask task22 = (RxHttpTask) task2;
		// merge runs both requests concurrently and forwards each result to onSuccess as it
		// arrives, in arrival order. onFinish fires only after both complete; the first error from
		// either goes to onFailure and ends the whole chain.
		Observable.merge(task11.doRequestObservable(), task22.doRequestObservable())
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onCompleted() {
						onSubscriberListener.onFinish();
					}

					@Override
					public void onError(Throwable e) {
						onSubscriberListener.onFailure(e);
					}

					@Override
					public void onNext(Object o) {
						onSubscriberListener.onSuccess(o);
					}
				});
	}

	/**
	 * @param task3                 可能发生异常的任务链
	 * @param task4
	 * @param action2               合并各任务链结果的函数，出错时改为依次重新执行各任务链
	 * @param onSubscriberListener
	 * @param <T>
	 */
	@Override
	public <T extends BaseTask> void activateMultiSyncTasks(T task3, T task4, Func2 action2,
			final OnSubscriberListener onSubscriberListener) {
		final RxHttpTask task33 = (RxHttpTask) task3;
		final RxHttpTask task44 = (RxHttpTask) task4;
		// zip waits for one item from each task and passes the pair to action2, so onSuccess
		// receives the combined value.
		Observable.zip(task33.doRequestObservable(), task44.doRequestObservable(),
				action2).onErrorResumeNext(new Func1<Throwable, Observable>() {
			@Override
			public Observable call(Throwable throwable) {
				// The fallback issues fresh requests, task33 then task44, one after the other, so
				// onSuccess then receives each raw result separately instead of a combined value;
				// an error here reaches onFailure.
				return Observable.concat(task33.doRequestObservable(), task44.doRequestObservable());
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(Schedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onCompleted() {
						onSubscriberListener.onFinish();
					}

					@Override
					public void onError(Throwable e) {
						onSubscriberListener.onFailure(e);
					}

					@Override
					public void onNext(Object o) {
						onSubscriberListener.onSuccess(o);
					}
				});
	}

	/**
	 * @param task5                 可能发生异常的任务链
	 * @param task6
	 * @param task7
	 * @param action3               合并各任务链结果的函数，出错时改为依次重新执行各任务链
	 * @param onSubscriberListener
	 * @param <T>
	 */
	@Override
	public <T extends BaseTask> void activateMultiSyncTasks(T task5, T task6, T task7, Func3 action3,
			final OnSubscriberListener onSubscriberListener) {
		final RxHttpTask task55 = (RxHttpTask) task5;
		final RxHttpTask task66 = (RxHttpTask) task6;
		final RxHttpTask task77 = (RxHttpTask) task7;
		// Same as the two-task form, with action3 combining three results.
		Observable.zip(task55.doRequestObservable(), task66.doRequestObservable(),
				task77.doRequestObservable(),
				action3).onErrorResumeNext(new Func1<Throwable, Observable>() {
			@Override
			public Observable call(Throwable throwable) {
				return Observable.concat(task55.doRequestObservable(), task66.doRequestObservable(),
						task77.doRequestObservable());
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(Schedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onCompleted() {
						onSubscriberListener.onFinish();
					}

					@Override
					public void onError(Throwable e) {
						onSubscriberListener.onFailure(e);
					}

					@Override
					public void onNext(Object o) {
						onSubscriberListener.onSuccess(o);
					}
				});
	}

	/**
	 * @param task5                 可能发生异常的任务链
	 * @param task6
	 * @param task7
	 * @param action3               合并各任务链结果的函数，出错时改为依次重新执行各任务链
	 * @param onSubscriberListener
	 * @param <T>
	 */
	@Override
	public <T extends BaseTask> void activateMultiSyncTasks(T task5, T task6, Observable task7, Func3 action3,
			final OnSubscriberListener onSubscriberListener) {
		final RxHttpTask task55 = (RxHttpTask) task5;
		final RxHttpTask task66 = (RxHttpTask) task6;
		final Observable task77 = task7;
		// task7 is an Observable the caller has already built, not a task, so the fallback concat
		// subscribes to that same Observable again instead of making a new request.
		Observable.zip(task55.doRequestObservable(), task66.doRequestObservable(),
				task77,
				action3).onErrorResumeNext(new Func1<Throwable, Observable>() {
			@Override
			public Observable call(Throwable throwable) {
				return Observable.concat(task55.doRequestObservable(), task66.doRequestObservable(),
						task77);
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(Schedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onCompleted() {
						onSubscriberListener.onFinish();
					}

					@Override
					public void onError(Throwable e) {
						onSubscriberListener.onFailure(e);
					}

					@Override
					public void onNext(Object o) {
						onSubscriberListener.onSuccess(o);
					}
				});
	}

	/**
	 * activate periodic task
	 *
	 * @param task        which needed to be repeat
	 * @param interval    the delay between repeats, in seconds
	 * @param maxRetries  the max repeat times, using the same interval
	 * @param takeWhile   the stop condition of the periodic task
	 * @param subscriber  the subscriber of the events
	 * @param <T>
	 */
	public <T extends BaseTask> void activatePeriodicTask(
			T task,
			final long interval,
			final int maxRetries,
			Func1<Object, Boolean> takeWhile,
			Subscriber subscriber) {
		// Each call creates its own single-thread executor, shut down when the chain unsubscribes.
		final ExecutorService executor = Executors.newSingleThreadExecutor();
		Scheduler scheduler = Schedulers.from(executor);
		final RxHttpTask task_ = (RxHttpTask) task;
		// Removes and unsubscribes any stored task of the same class before starting; the periodic
		// chain itself is never added to the list.
		deleteTask(task);
		task_.doRequestObservable()
				.repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
					@Override
					public Observable<?> call(Observable<? extends Void> ends) {
						// Each completion of the request is paired with the next number from
						// range(0, maxRetries); once the range runs out, the zip completes and so
						// does the repetition. With maxRetries 3 and interval 5 the request runs
						// once, then up to three more times, each 5 seconds after the previous run
						// completes. With maxRetries 0 it runs only once.
						return ends
								.zipWith(Observable.range(0, maxRetries),
										new Func2<Void, Integer, Integer>() {
											@Override
											public Integer call(Void aVoid, Integer retryTime) {
												return retryTime;
											}
										})
								.flatMap(new Func1<Integer, Observable<?>>() {
									@Override
									public Observable<?> call(Integer retryTime) {
										return Observable.timer(interval, TimeUnit.SECONDS);
									}
								});
					}
				}).takeWhile(takeWhile)
				.subscribeOn(scheduler)
				.doOnUnsubscribe(new Action0() {
					@Override
					public void call() {
						executor.shutdown();
					}
				})
				.unsubscribeOn(scheduler)
				.observeOn(Schedulers.mainThread())
				.subscribe(subscriber);
	}

	public <T extends BaseTask> void activatePeriodicTask(
			T task,
			final long[] interval,
			final int maxRetries,
			Func1<Object, Boolean> takeWhile,
			Subscriber subscriber) {
		// Works like the overload with a single interval, except that the delay before each repeat
		// comes from an array.
		final ExecutorService executor = Executors.newSingleThreadExecutor();
		Scheduler scheduler = Schedulers.from(executor);
		final RxHttpTask task_ = (RxHttpTask) task;
		// Copying to length maxRetries truncates longer arrays and pads shorter ones with zeros.
		// With interval {1, 2} and maxRetries 3 the delays are 1, 2 and 0 seconds, so the last
		// repeat starts immediately.
		final long[] interval_ =
				Arrays.copyOf(interval, maxRetries);
		deleteTask(task);
		task_.doRequestObservable()
				.repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
					@Override
					public Observable<?> call(Observable<? extends Void> ends) {
						return ends
								.zipWith(Observable.range(0, maxRetries),
										new Func2<Void, Integer, Integer>() {
											@Override
											public Integer call(Void aVoid, Integer retryTime) {
												return retryTime;
											}
										})
								.flatMap(new Func1<Integer, Observable<?>>() {
									@Override
									public Observable<?> call(Integer retryTime) {
										// retryTime runs from 0 to maxRetries - 1, so it always
										// indexes inside interval_.
										return Observable.timer(interval_[retryTime], TimeUnit.SECONDS);
									}
								});
					}
				}).takeWhile(takeWhile)
				.subscribeOn(scheduler)
				.doOnUnsubscribe(new Action0() {
					@Override
					public void call() {
						executor.shutdown();
					}
				})
				.unsubscribeOn(scheduler)
				.observeOn(Schedulers.mainThread())
				.subscribe(subscriber);
	}
}
