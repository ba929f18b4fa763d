/*
 * Queued task that validates the owner's category and removes the result holder's session from it;
 * a skipped task sets the holder's result to null.
 */
package app.jobs;

import app.checks.Validator;

public final class RemoveSessionTask extends MeasurementTask {
	
	public final TaskOwner owner;
	public final BundleResultHolder session;

	public RemoveSessionTask(TaskOwner owner, BundleResultHolder session) {
		super(owner, true);
		this.owner = owner;
		this.session = session;
	}

	@Override
	public final void execute() {
		Validator.validate(owner.category);
		owner.category.removeSession(session);
	}
	
	@Override
	public final void onSkipped() {
		session.setResult(null);
	}

}
