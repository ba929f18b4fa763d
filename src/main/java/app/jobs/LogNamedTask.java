/*
 * Queued task that validates the owner's category and logs the given name into the result holder;
 * if the task is skipped rather than run, the holder's result is set to null.
 */
package app.jobs;

import app.checks.Validator;

public final class LogNamedTask extends MeasurementTask {
	
	public final TaskOwner owner;
	public final String name;
	public final BundleResultHolder session;

	public LogNamedTask(TaskOwner owner, String name, 
			BundleResultHolder session) {
		super(owner, true);
		this.owner = owner;
		this.name = name;
		this.session = session;
	}

	@Override
	public final void execute() {
		Validator.validate(owner.category);
		owner.category.logNamed(name, session);
	}
	
	@Override
	public final void onSkipped() {
		session.setResult(null);
	}

}
