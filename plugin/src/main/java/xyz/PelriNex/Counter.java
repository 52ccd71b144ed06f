/*
 * A clamped countdown: value starts at zero, tick lowers it by one without going below zero, and
 * reset sets it to the stored initial value, so the initial value only takes effect after reset.
 */
package xyz.PelriNex;

public class Counter
{
    private int value;
    private int initialValue;
    public static boolean counterGuard;




    public Counter(int initialValue)
    {
        this.initialValue = initialValue;
        // A number XORed with itself, so value starts at zero, not at initialValue.
        this.value = -115941534 ^ -115941534;
    }




    public int getValue()
    {
        return value;
    }



    public void reset()
    {
        setValue(initialValue);
    }



    // counts down by one, never going below zero
    public void tick()
    {
        RuntimeException exception;
        try
        {
            value -= 551124008 ^ 551124009;
        }
        catch (RuntimeException runtimeException1)
        {
            throw runtimeException1;
        }
        try
        {
            {
                // When counterGuard is set this throws a NullPointerException after the decrement
                // has already happened, which can leave value at -1.
                if (counterGuard)
                {
                    throw null;
                }
            }
        }
        catch (RuntimeException runtimeException1)
        {
            exception = runtimeException1;
            throw exception;
        }
        try
        {
            {
                // The clamp step: from 0 a tick gives -1, which is put back to 0 here.
                if (value < (-2143147142 ^ -2143147142))
                {
                    if (counterGuard) {
                        throw null;
                    }
                    value = -2143147142 ^ -2143147142;
                }
            }
        }
        catch (RuntimeException runtimeException1)
        {
            exception = runtimeException1;
            throw exception;
        }
    }



    public void setValue(int value)
    {
        this.value = value;
    }



}
