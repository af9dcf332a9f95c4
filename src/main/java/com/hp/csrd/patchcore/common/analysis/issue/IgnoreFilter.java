/*
 * Hides issues whose id matches one of a set of regular expressions read from files or added
 * directly. Each file line passes through addFilter, which cuts everything from a "#" on, trims
 * blanks and keeps non-empty results. readItems also records each file so getFilesAsString and the
 * codec can name the sources. isFiltered anchors each stored pattern to the whole id and returns
 * true on the first match; both lists stay null until first use.
 */
package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.OperationFailedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IgnoreFilter
{
	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/issue/IgnoreFilter.java 12 2006/10/10 13:47:35 -0600 devuser $";
	
	public static final String IGNORE_URL = "ignoreURL";

	/**
	 * Files read to the end, in order; null until readItems finishes one.
	 */
	private List files;
	/**
	 * Pattern strings, kept as text and compiled again on each isFiltered call.
	 */
	private List filters;
	
	private static final String BEGIN_LINE = "^";
	private static final String END_LINE = "$";

	private static final String COMMENT = "#";
	
	public IgnoreFilter() 
	{
	}
	
	/**
	 * A null file gives an empty filter instead of an error.
	 */
	public IgnoreFilter( File ignoreFile )
		throws PatchException
	{
		if(ignoreFile != null)
		{
			readItems( ignoreFile );
		}
	}
			
	/**
	 * Entries that are not File objects, nulls included, are skipped; the first file that fails
	 * stops construction with its exception.
	 */
	public IgnoreFilter( List ignoreFiles )
		throws PatchException
	{				
		if(ignoreFiles != null)
		{
			Iterator it = ignoreFiles.iterator();
			while(it.hasNext())
			{
				Object o = it.next();
				if(!(o instanceof File))
				{
					continue;
				}
				File ignoreFile = (File)o;
				readItems( ignoreFile );
			}
		}
	}
	
	public void readItems( File file )
		throws PatchException
	{
			PatchLog.logDebug( this, "IgnoreFilter loading " + file );
			// These checks run before the file is opened, so a missing path gives
			// ObjectNotLocatedException and a directory or unreadable file gives
			// InvalidFieldException.
			if(!file.exists())
			{
				throw new ObjectNotLocatedException( "business", file );
			}
			if(file.isDirectory())
			{
				throw new InvalidFieldException( "business", "file", file );
			}
			if(!file.canRead())
			{
				throw new InvalidFieldException( "business", "file", file );
			}
			BufferedReader br = null;
			try
			{
				br = new BufferedReader( new FileReader( file ) );
				String line;
				while( ( line = br.readLine() ) != null ) 
				{
					 addFilter( line );
				}
			}
			catch ( FileNotFoundException e )
			{
				throw new ObjectNotLocatedException( "business", file );
			} 
			catch ( Exception e )
			{
				// Any other read failure becomes OperationFailedException; lines added before the
				// failure stay in the filters.
				throw new OperationFailedException( "business", e.getMessage() );
			}
			finally
			{
				if(br != null)
				{
					try
					{
						br.close();
					}
					catch ( IOException e )
					{
					}
				}
			}
			// The file is recorded only after all its lines were read.
			if(files == null)
			{
				files = new Vector();
			}
			files.add( file );
	}

	/** 
	 * Determines whether the given item id is filtered or not
	 * In other words, the filter makes it invisible.
	 * 
	 * @param anId the item to check
	 * @return true if it is filtered
	 */
	public boolean isFiltered( Identifier anId )
	{
		// A null id counts as filtered, so items without an id are hidden.
		if(anId == null)
		{
			return true;
		}
		String idStr = anId.getId();

		// With no filters, or an id with no text, nothing is hidden.
		if((filters == null) || (idStr == null))
		{
			return false;
		}

		Iterator iter = filters.iterator();
		while( iter.hasNext() )
		{
			String regExp = (String)iter.next();
			if(regExp == null)
			{
				continue;
			}
			
			// The whole id must match: "SEC:.*:.*" hides "SEC:1:2" but not "SEC:1".
			String patternToMatch = BEGIN_LINE + regExp + END_LINE;
			try
			{
				Pattern pattern = Pattern.compile( patternToMatch );
				Matcher matcher = pattern.matcher( idStr );
				boolean isMatch = matcher.matches();
	
				if(!isMatch)
				{
					continue;
				}
	
				return true;
			}
			catch(Exception e) // invalid patterns are skipped
			{}
		}
		return false;		
	}
	
	public void addFilter( String filterStr )
	{
		if(filterStr == null)
		{
			return;
		}
		
		// The list is created even when the line turns out empty, so getFilters returns a list
		// after any non-null addFilter call.
		if(filters == null)
		{
			filters = new Vector();
		}
		
		// Any "#" starts a comment, so no pattern can hold that character; "  SEC:.* # sec "
		// becomes "SEC:.*".
		int pos = filterStr.indexOf( COMMENT );
		if(pos >= 0)
		{
			filterStr = filterStr.substring( 0, pos );
		}
		filterStr = filterStr.trim();
		if(filterStr.length() > 0)
		{
			filters.add( filterStr );
		}
	}

	public List getFilters()
	{
		return filters;
	}
	
	public List getFiles()
	{
		return files;
	}

	/**
	 * Joins the recorded files with single spaces, each as its file URL when File.toURL succeeds
	 * and otherwise as its plain path; returns an empty string when no file was read.
	 */
	public String getFilesAsString()
	{
		StringBuffer res = new StringBuffer();
		if(files != null)
		{
			boolean first = true;
			Iterator it = files.iterator();
			while(it.hasNext())
			{
				Object o = it.next();
				if(o == null)
				{
					continue;
				}
				File f = (File)o;
				String add = f.toString();
				try
				{
					add = f.toURL().toString();
				}
				catch ( MalformedURLException e )
				{
				}
				if(first)
				{
					first = false;
				}
				else
				{
					res.append( " " );
				}
				res.append( add );
			}
		}
		return res.toString();
	}
}
