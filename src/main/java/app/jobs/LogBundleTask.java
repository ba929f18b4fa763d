/*
 * Queued task that validates the owner's category and logs the bundle with its result holder,
 * passing the creationTimeMillis inherited from the base task; skipping the task sets the holder's
 * result to null.
 */
package app.jobs;

import android.os.Bundle;

import app.checks.Validator;

public final class LogBundleTask extends MeasurementTask {
	
	public final TaskOwner owner;
	public final Bundle bundle;
	public final BundleResultHolder session;

	public LogBundleTask(TaskOwner owner, Bundle bundle, 
			BundleResultHolder session) {
		super(owner, true);
		this.owner = owner;
		this.bundle = bundle;
		this.session = session;
	}

	@Override
	public final void execute() {
		Validator.validate(owner.category);
		owner.category.logBundle(bundle, session, creationTimeMillis);
	}
	
	@Override
	public final void onSkipped() {
		session.setResult(null);
	}

}
