/*
 * Parse result for a rollback that failed after an original step failed. It carries that step and
 * the list of rollback steps that also failed, and its cause is always
 * IO_OPERATION_RETURNED_FALSE.
 */
package unnamed;

import java.util.ArrayList;

public final class RollbackFailure extends ParseResult {

	public final FailureStep originalFailureStep;
	public final ArrayList failedRollbackSteps;

	public RollbackFailure(FailureStep originalFailureStep, ArrayList failedRollbackSteps) {

		this.originalFailureStep = originalFailureStep;
		this.failedRollbackSteps = failedRollbackSteps;
	}

	@Override
	public final boolean equals(Object other) {
		boolean equal = true;
		if(this != other) {
			if(other instanceof RollbackFailure) {
				RollbackFailure failure = (RollbackFailure)other;
				// The step is compared by identity and the lists with equals; the fixed cause
				// needs no comparison.
				if(this.originalFailureStep != failure.originalFailureStep) {
					equal = false;
				} else {
					equal = this.failedRollbackSteps.equals(failure.failedRollbackSteps);
				}
			} else {
				equal = false;
			}
		}

		return equal;
	}

	@Override
	public final int hashCode() {
		// Computed as ((step * 31) + cause) * 31 + list, where cause is the fixed constant.
		return this.failedRollbackSteps.hashCode() + (((this.originalFailureStep.hashCode() * 31 + FailureCause.IO_OPERATION_RETURNED_FALSE.hashCode()) * 31));
	}

	@Override
	public final String toString() {
		return "RollbackFailed(originalFailureStep=" + this.originalFailureStep + ", originalFailureCause=" + FailureCause.IO_OPERATION_RETURNED_FALSE + ", failedRollbackSteps=" + this.failedRollbackSteps + ')';
	}
}
