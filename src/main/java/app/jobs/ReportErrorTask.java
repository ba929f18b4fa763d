/*
 * Queued task that validates the owner's category and reports a fixed data-loss message, wrapping
 * the given data as the first argument and null as the other two.
 */
package app.jobs;

import app.checks.Validator;
import app.wrappers.Arg;

public final class ReportErrorTask extends MeasurementTask {
	
	public final TaskOwner owner;
	public final String message;
	public final Object data;

	public ReportErrorTask(TaskOwner owner, Object data) {
		super(owner, false);
		this.owner = owner;
		this.message = "Error with data collection. Data lost.";
		this.data = data;
	}

	@Override
	public final void execute() {
		Validator.validate(owner.category);
		owner.category.reportError(message, new Arg<Object>(data), 
				new Arg<Object>(null), new Arg<Object>(null));
	}

}
