/*
 * Cancellation signal that carries the Job it belongs to. Equality and hashing use message, job
 * and cause. Stack capture is suppressed because the signal is about control flow, not a fault
 * location.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends  CancellationException
{
    public final transient Job job;

    public JobCancellationException(String message, Throwable cause, Job job)
    {
        super(message);
        this.job=job;
        // initCause may be called only once, so it is skipped when there is no cause.
        if (cause!=null) this.initCause(cause);

    }

    @Override
    public final boolean equals(Object other)
    {
        // The same instance is equal at once; any other object must match on message, job and
        // cause.
        if (other!=this)
        {
            if (other instanceof JobCancellationException)
            {
                JobCancellationException that=(JobCancellationException)other;
                if ( ActionDispatcher2.areEqual(that.getMessage(), this.getMessage()) && ActionDispatcher2.areEqual(that.job, this.job) && ActionDispatcher2.areEqual(that.getCause(), this.getCause()) )
                {

                }else return false;
            }else return false;
        }
        return true;
    }

    @Override
    public final Throwable fillInStackTrace()
    {
        // The stack trace is left empty, so building this exception does not record the call
        // stack.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final int hashCode()
    {
        String thisString = this.getMessage();
        int hash = thisString.hashCode();
        // Message hash, job hash and cause hash are combined with the usual factor of 31; a null
        // cause adds 0.
        hash*=31;
        hash += this.job.hashCode();
        hash *= 31;
        Throwable cause = this.getCause();
        hash += (cause != null) ? cause.hashCode() : 0;
        return hash;

    }

    @Override
    public final String toString()
    {
        return super.toString()+"; job="+this.job;
    }

}
