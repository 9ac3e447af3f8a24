/*
 * Small string helpers for slash-separated values, "$"-joined parameter strings and "~"-separated
 * entries such as the name~code strings that the RIA search builds.
 */
package com.caldano.utils;

import android.text.TextUtils;

public class TextHelper 
{
    public static String getSecondSegment(String lead)
    {
        // "%20" is returned when there is no second segment or the split fails, as with a null
        // lead; "A/ B /C" gives "B".
        String code = "%20";
     
        try
        {
            String separator = "/";

            String[] leads = lead.split(separator);
            
            if (leads.length > 1)
            {
                code = leads[1].trim();
            }
        }
        catch (Exception e)
        {
        }
     
        return code;
    }
    
    public static String appendParam(String res, String key)
    {
        try
        {
            if (!AppUtils.isEmpty(res))
            {
                // Keys are joined with "$"; the first key added to an empty res becomes the whole
                // string.
                res = res + "$" + AppUtils.orEncodedBlank(key);
            }
            else
            {
                res = AppUtils.orEncodedBlank(key);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return res;
    }
    
    public static boolean containsEntry(String brokerCode, String input)
    {
        boolean found = false;
    
        if (!AppUtils.isEmpty((brokerCode)))
        {
            // Each "~" part is compared with the input after both are trimmed and upper-cased, so
            // "Alpha~ARN1" matches the input " arn1 ".
            String[] lines = brokerCode.split("~");
            
            for (String line : lines)
            {
                line = line.toUpperCase().trim();
        
                input = input.toUpperCase().trim();
                
                if (TextUtils.equals(line, input))
                {    
                    found = true;
                    
                    break;
                }
            }
        }
        
        return found;
    }
}
