/*
 * Defines a fixed set of named tags, each pairing an integer code with a name, as static constants
 * in the manner of a type-safe enumeration. Class initialization builds every constant, then the
 * static block records each one in a map keyed by its code, and find turns a code back into its
 * constant. Equality and hashing use the name alone, while the code is reached through getValue.
 */
package com.ti.eps.calc.z80.assessment;

import java.util.HashMap;
import java.util.Map;

/**
 * The constructor is private, so the constants declared below are the only tags this class
 * creates.
 */
public class Z80AssessmentTag
{
    /**
     * Codes run from 1 to 46 in declaration order with no gaps, and each name matches its field
     * name. The constructor only stores its arguments and must not touch tags, because static
     * fields initialize in textual order and tags is still null while these constants are built.
     */
    public static final Z80AssessmentTag ASSESSMENT_GUID                = new Z80AssessmentTag( 1, "ASSESSMENT_GUID");
    public static final Z80AssessmentTag VERSION                        = new Z80AssessmentTag( 2, "VERSION");
    public static final Z80AssessmentTag TITLE                          = new Z80AssessmentTag( 3, "TITLE");
    public static final Z80AssessmentTag AUTHOR                         = new Z80AssessmentTag( 4, "AUTHOR");
    public static final Z80AssessmentTag DATE                           = new Z80AssessmentTag( 5, "DATE");
    public static final Z80AssessmentTag COPYRIGHT_INFO                 = new Z80AssessmentTag( 6, "COPYRIGHT_INFO");
    public static final Z80AssessmentTag END_RESPONSES                  = new Z80AssessmentTag( 7, "END_RESPONSES");
    public static final Z80AssessmentTag ASSESSMENT_TYPE                = new Z80AssessmentTag( 8, "ASSESSMENT_TYPE");
    public static final Z80AssessmentTag ASSESSMENT_ECHO                = new Z80AssessmentTag( 9, "ASSESSMENT_ECHO");
    public static final Z80AssessmentTag ASSESSMENT_AUTO_DELETE         = new Z80AssessmentTag(10, "ASSESSMENT_AUTO_DELETE");
    public static final Z80AssessmentTag END_HEADER                     = new Z80AssessmentTag(11, "END_HEADER");
    public static final Z80AssessmentTag SECTION                        = new Z80AssessmentTag(12, "SECTION");
    public static final Z80AssessmentTag SECTION_PRESENTATION           = new Z80AssessmentTag(13, "SECTION_PRESENTATION");
    public static final Z80AssessmentTag MAT_TEXT                       = new Z80AssessmentTag(14, "MAT_TEXT");
    public static final Z80AssessmentTag MAT_IMAGE_REF                  = new Z80AssessmentTag(15, "MAT_IMAGE_REF");
    public static final Z80AssessmentTag END_SECTION_PRESENTATION       = new Z80AssessmentTag(16, "END_SECTION_PRESENTATION");
    public static final Z80AssessmentTag ITEM                           = new Z80AssessmentTag(17, "ITEM");
    public static final Z80AssessmentTag QUESTION_TEMPLATE_ID           = new Z80AssessmentTag(18, "QUESTION_TEMPLATE_ID");
    public static final Z80AssessmentTag ITEM_TITLE                     = new Z80AssessmentTag(19, "ITEM_TITLE");
    public static final Z80AssessmentTag END_ITEM                       = new Z80AssessmentTag(20, "END_ITEM");
    public static final Z80AssessmentTag END_SECTION                    = new Z80AssessmentTag(21, "END_SECTION");
    public static final Z80AssessmentTag REFERENCE_DATA                 = new Z80AssessmentTag(22, "REFERENCE_DATA");
    public static final Z80AssessmentTag IMAGE_DATA                     = new Z80AssessmentTag(23, "IMAGE_DATA");
    public static final Z80AssessmentTag CHOICE                         = new Z80AssessmentTag(24, "CHOICE");
    public static final Z80AssessmentTag NUM_CHOICES                    = new Z80AssessmentTag(25, "NUM_CHOICES");
    public static final Z80AssessmentTag CORRECT_RESPONSE               = new Z80AssessmentTag(26, "CORRECT_RESPONSE");
    public static final Z80AssessmentTag ASSESMENT_APPVAR_VERSION       = new Z80AssessmentTag(27, "ASSESMENT_APPVAR_VERSION");
    public static final Z80AssessmentTag END_CORRECT_RESPONSE           = new Z80AssessmentTag(28, "END_CORRECT_RESPONSE");
    public static final Z80AssessmentTag MAX_RESPONSE_SIZE              = new Z80AssessmentTag(29, "MAX_RESPONSE_SIZE");
    public static final Z80AssessmentTag IHS_CHOICE_LBL                 = new Z80AssessmentTag(30, "IHS_CHOICE_LBL");
    public static final Z80AssessmentTag ASSESSMENT_FILENAME            = new Z80AssessmentTag(31, "ASSESSMENT_FILENAME");
    public static final Z80AssessmentTag IMAGE_LBL                      = new Z80AssessmentTag(32, "IMAGE_LBL");
    public static final Z80AssessmentTag MAT_IMAGE_END                  = new Z80AssessmentTag(33, "MAT_IMAGE_END");
    public static final Z80AssessmentTag SINGLE_RESPONSE_LABEL          = new Z80AssessmentTag(34, "SINGLE_RESPONSE_LABEL");
    public static final Z80AssessmentTag MULTIPLE_RESPONSE_LABEL        = new Z80AssessmentTag(35, "MULTIPLE_RESPONSE_LABEL");
    public static final Z80AssessmentTag FIB_RESPONSE                   = new Z80AssessmentTag(36, "FIB_RESPONSE");
    public static final Z80AssessmentTag END_FIB_RESPONSE               = new Z80AssessmentTag(37, "END_FIB_RESPONSE");
    public static final Z80AssessmentTag TEXT_RESPONSE                  = new Z80AssessmentTag(38, "TEXT_RESPONSE");
    public static final Z80AssessmentTag NUMERIC_RESPONSE               = new Z80AssessmentTag(39, "NUMERIC_RESPONSE");
    public static final Z80AssessmentTag EXPLANATORY_RESPONSE           = new Z80AssessmentTag(40, "EXPLANATORY_RESPONSE");
    public static final Z80AssessmentTag USEFILE_APPVAR_VERSION         = new Z80AssessmentTag(41, "USEFILE_APPVAR_VERSION");
    public static final Z80AssessmentTag DEVICE_SERIAL_NUM              = new Z80AssessmentTag(42, "DEVICE_SERIAL_NUM");
    public static final Z80AssessmentTag STUDENT_ID                     = new Z80AssessmentTag(43, "STUDENT_ID");
    public static final Z80AssessmentTag ITEM_RESPONSE                  = new Z80AssessmentTag(44, "ITEM_RESPONSE");
    public static final Z80AssessmentTag IHS_CHOICE                     = new Z80AssessmentTag(45, "IHS_CHOICE");
    public static final Z80AssessmentTag REVISION                       = new Z80AssessmentTag(46, "REVISION");
    
    /**
     * This numeric code is the key under which the tag is stored in tags, and getValue returns it.
     */
    private final int value;
    private final String name;
    
    
    /**
     * Declared after the constants, so it exists only once they are all built. Only the static
     * block fills it, and only find reads it.
     */
    private static final Map<Integer, Z80AssessmentTag> tags = new HashMap<Integer, Z80AssessmentTag>();
    /**
     * Each constant must be listed here as well as declared above, or find will return null for
     * its code. If two tags shared a code, the later call here would replace the earlier one in
     * the map.
     */
    static
    {
      registerTag(ASSESSMENT_GUID);
      registerTag(VERSION);
      registerTag(TITLE);
      registerTag(AUTHOR);
      registerTag(DATE);
      registerTag(COPYRIGHT_INFO);
      registerTag(END_RESPONSES);
      registerTag(ASSESSMENT_TYPE);
      registerTag(ASSESSMENT_ECHO);
      registerTag(ASSESSMENT_AUTO_DELETE);
      registerTag(END_HEADER);
      registerTag(SECTION);
      registerTag(SECTION_PRESENTATION);
      registerTag(MAT_TEXT);
      registerTag(MAT_IMAGE_REF);
      registerTag(END_SECTION_PRESENTATION);
      registerTag(ITEM);
      registerTag(QUESTION_TEMPLATE_ID);
      registerTag(ITEM_TITLE);
      registerTag(END_ITEM);
      registerTag(END_SECTION);
      registerTag(REFERENCE_DATA);
      registerTag(IMAGE_DATA);
      registerTag(CHOICE);
      registerTag(NUM_CHOICES);
      registerTag(CORRECT_RESPONSE);
      registerTag(ASSESMENT_APPVAR_VERSION);
      registerTag(END_CORRECT_RESPONSE);
      registerTag(MAX_RESPONSE_SIZE);
      registerTag(IHS_CHOICE_LBL);
      registerTag(ASSESSMENT_FILENAME);
      registerTag(IMAGE_LBL);
      registerTag(MAT_IMAGE_END);
      registerTag(SINGLE_RESPONSE_LABEL);
      registerTag(MULTIPLE_RESPONSE_LABEL);
      registerTag(FIB_RESPONSE);
      registerTag(END_FIB_RESPONSE);
      registerTag(TEXT_RESPONSE);
      registerTag(NUMERIC_RESPONSE);
      registerTag(EXPLANATORY_RESPONSE);
      registerTag(USEFILE_APPVAR_VERSION);
      registerTag(DEVICE_SERIAL_NUM);
      registerTag(STUDENT_ID);
      registerTag(ITEM_RESPONSE);
      registerTag(IHS_CHOICE);
      registerTag(REVISION);
    }
    
    
    private Z80AssessmentTag(int value, String name)
    {
      this.value = value;
      this.name = name;
    }
    
    public final int getValue()
    {
      return this.value;
    }
    
    public final String getName()
    {
      return this.name;
    }
    
    /**
     * Gives only the name, so string output and logs show the name without the code.
     */
    public String toString()
    {
      return this.name;
    }
    
    /**
     * Hashes the name to agree with equals, which also compares only the name. The value plays no
     * part, so two tags with the same name and different codes would count as equal.
     */
    public int hashCode()
    {
      return this.name.hashCode();
    }
    
    /**
     * A null argument gives false, because instanceof is false for null, and so does any object
     * that is not a tag.
     */
    public boolean equals(Object other)
    {
      if(other instanceof Z80AssessmentTag)
      {
        Z80AssessmentTag otherTag = (Z80AssessmentTag)other;
        
        return otherTag.name.equals(this.name);
      }
      else
      {
        return false;
      }
    }
    
    
    /**
     * Puts the tag under its code, boxed to an Integer. Locking on tags takes the same lock that
     * find uses.
     */
    private static void registerTag(Z80AssessmentTag tag)
    {
      synchronized(tags)
      {
        tags.put(tag.value, tag); 
      }
    }
    
    /**
     * Returns the registered tag for the code, so find(14) returns MAT_TEXT. It returns null when
     * no tag has the code, such as 0, 47 or any negative number, so callers must check for null.
     */
    public static Z80AssessmentTag find(int type)
    {
      synchronized(tags)
      {
        return tags.get(type);
      }
    }
    
}
