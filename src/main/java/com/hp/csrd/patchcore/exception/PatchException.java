/*
 * Base of the patch exceptions: each carries a type collapsed to system or business, an error
 * number, a localized LText message, an optional location and an optional nested exception.
 * getErrorCode combines type and number into a "patch-" code unless an override string has been
 * set. getArgs is a hook for subclasses to supply argument text, and getStackTraceAsString renders
 * the stack trace followed by any nested trace.
 */
package com.hp.csrd.patchcore.exception;

import com.hp.csrd.patchcore.common.i18n.LText;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;

public abstract class PatchException extends Exception implements Serializable 
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/exception/PatchException.java 22 2006/02/03 16:21:03 -0700 devuser $";

    private static final String KEY = "patch.exc.patch";
    private static final int ERRNO = 0;
    
    public static final String BUSINESS = "business";
    public static final String SYSTEM = "system";

    /**
     * Starts at 0, but every constructor replaces it through setErrorNumber.
     */
    int errorNumber = ERRNO;

    private String type = null;
    private LText lText = null;

    private Object location = null;

    private Exception exception = null;
    
    private String overrideErrorCode = null;
  
    public PatchException(String type, int errorNumber, LText lt) 
    {
        setType(type);
        setErrorNumber(errorNumber);
        setLText(lt);
    }

    public PatchException(String type, Object location, int errorNumber, LText lt)
    {
        setType(type);
        setErrorNumber(errorNumber);
        setLText(lt);
        setLocation(location);
    }

    /**
     * Uses error number 0 and puts the location into the message as well as into the location
     * field.
     */
    public PatchException(String type, String location) 
    {
         this( type, location, ERRNO, new LText(KEY, "Patch exception thrown at {0}", new Object[] { location } ));
    }

    public String getMessage()
    {
		// The message text comes from the LText, so it follows whatever setLText last stored.
		return getLText().getText();
    }


    public String getType() 
    {
    	return type;
    }


    public void setType(String type) 
    {
	// Any value other than SYSTEM, typos included, becomes BUSINESS; a null type throws
	// NullPointerException here, so every constructor needs a non-null type.
	if(type.equals(SYSTEM))
	{
	    this.type = SYSTEM;
	}
	else
	{
	    this.type = BUSINESS;
	} 
    }

    public int getErrorNumber() 
    {
        return errorNumber;
    }

    public void setOverrideErrorCode(String override)
    {
	overrideErrorCode = override;
    }

    public String getErrorCode()
    {
	if (overrideErrorCode != null)
	    return overrideErrorCode;
	// System errors are numbered from 30000 and business errors from 50000, so a business
	// ParseException (33) gives "patch-50033" and a system one "patch-30033".
	int num;
	if (type.equals(SYSTEM))
	{
	    num = 30000 + errorNumber;
	}
	else
	{
	    num = 50000 + errorNumber;
	}
	return "patch-" + num;
    }

    public void setErrorNumber(int errorNumber) 
    {
        this.errorNumber = errorNumber;
    }

    public LText getLText() 
    {
        return lText;
    }

    public void setLText(LText lText)
    {
        this.lText = lText;
    }

    public Object getLocation() 
    {
        return location;
    }

    public void setLocation(Object location) 
    {
        this.location = location;
    }

    public Exception getException() 
    {
        return exception;
    }


    public void setException(Exception exception) 
    {
        this.exception = exception;
    }

    /**
     * Returns no arguments by default; subclasses override it to expose the values behind their
     * message.
     */
    public String getArgs() 
    {
        return "";
    }
    
    public String toString() 
    {
        return "{" + this.getClass().getName() + ","
                + type + ","
                + errorNumber + ","
                + (lText != null ? lText.toString() : "") + ","
                + (exception != null ? exception.getMessage() : "") + "}";
    }

	public static String getStackTraceAsString(Exception e)
	{
		ByteArrayOutputStream bytes= new ByteArrayOutputStream();
		// Autoflush is on, so text printed with println reaches the byte buffer before it is read
		// back below.
		java.io.PrintWriter writer= new java.io.PrintWriter(bytes,true);
		e.printStackTrace(writer);

		if(e instanceof PatchException)
		 {
		PatchException pe = (PatchException)e;
			Exception exception = pe.getException();
			if(exception != null)
			{
				writer.println("Nested Exception is:");
				// Skips the recursion when an exception names itself as its own nested exception,
				// which would otherwise never end.
				if (e != exception)
				{
				writer.println(getStackTraceAsString(exception));
				}
			}
		}
		return bytes.toString();
	}	
	public String getStackTraceAsString(){
		return getStackTraceAsString (this);
	}
}
