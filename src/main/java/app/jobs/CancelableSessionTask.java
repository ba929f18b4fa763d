/*
 * Queued task that validates the owner's category and asks it to cancel the result holder's
 * session; a skipped task sets the holder's result to null instead.
 */
package app.jobs;

import app.checks.Validator;

public final class CancelableSessionTask extends MeasurementTask {

	public final TaskOwner owner;
	public final BundleResultHolder session;

	public CancelableSessionTask(TaskOwner owner, 
			BundleResultHolder session) {
		super(owner, true);
		this.owner = owner;
		this.session = session;
	}

	@Override
	public final void execute() {
		Validator.validate(owner.category);
		owner.category.cancelSession(session);
	}
	
	@Override
	public final void onSkipped() {
		session.setResult(null);
	}

}
