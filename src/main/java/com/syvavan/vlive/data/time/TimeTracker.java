/*
 * Keeps one shared instance, created when the class loads, that reports wall-clock time in
 * milliseconds and passes a tick to every registered listener in the order they were added.
 */
package com.syvavan.vlive.data.time;

import java.util.ArrayList;
import java.util.List;

public class TimeTracker {

	private static TimeTracker instance = new TimeTracker();

	private long offset = 0l;

	public static TimeTracker getInstance() {
		return instance;
	}

	private TimeTracker() {

	}

	public long currentTime() {
		return System.currentTimeMillis();
	}

	// Only moves an offset that has already been set
	public void advance(int amount) {
		if (offset > 0) {
			offset += amount;
		}
	}

	private List<Listener> listeners = new ArrayList<>();

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void notifyListeners() {
		if (listeners == null || listeners.size() <= 0) {
			return;
		}
		// Listeners run one after another on the caller's thread, so one that throws stops the
		// later ones from being notified.
		for (Listener listener : listeners) {
			listener.onTick();
		}
	}

	public interface Listener {
		public void onTick();
	}

}
