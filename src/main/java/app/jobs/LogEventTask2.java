/*
 * Queued task that validates the owner's category and logs an event built from its name, detail
 * and flag into the result holder; when the task is skipped, the holder is given a null result
 * instead.
 */
package app.jobs;

import app.checks.Validator;

public final class LogEventTask2 extends MeasurementTask {
	
	public final TaskOwner owner;
	public final String name;
	public final String detail;
	public final boolean flag;
	public final BundleResultHolder session;

	public LogEventTask2(TaskOwner owner, String name, String detail, 
			boolean flag, BundleResultHolder session) {
		super(owner, true);
		this.owner = owner;
		this.name = name;
		this.detail = detail;
		this.flag = flag;
		this.session = session;
	}

	@Override
	public final void execute() {
		Validator.validate(owner.category);
		owner.category.logEvent(name, detail, flag, session);
	}
	
	@Override
	public final void onSkipped() {
		session.setResult(null);
	}

}
