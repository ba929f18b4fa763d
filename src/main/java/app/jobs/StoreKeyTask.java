/*
 * Queued task that validates the owner's category and stores the key together with the
 * elapsedRealtime value inherited from the base task.
 */
package app.jobs;

import app.checks.Validator;

public final class StoreKeyTask extends MeasurementTask {
	
	public final TaskOwner owner;
	public final String key;

	public StoreKeyTask(TaskOwner owner, String key) {
		super(owner, true);
		this.owner = owner;
		this.key = key;
	}

	@Override
	public final void execute() {
		Validator.validate(owner.category);
		owner.category.storeKey(key, elapsedRealtime);
	}

}
