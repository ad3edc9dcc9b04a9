/*
 * Restricts a Swing file chooser to directories plus files whose extension matches the selected
 * FileType, compared without regard to case, and supplies the matching description and default
 * extension. The chosen type lives in one mutable field, so accept, getDescription and
 * getExtension all answer for whatever type was last set, which starts as ICG.
 */
package callevo;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ConfigurationFilter extends FileFilter
{
    public static enum FileType
    {
       ICG, LST, ICG_OR_LST
    }
   
    private FileType desiredFileType = FileType.ICG;
    
    public FileType getDesiredFileType()
    {
        return desiredFileType;
    }
    
    public void setDesiredFileType(FileType desiredFileType)
    {
        this.desiredFileType = desiredFileType;
    }
    
    @Override
    public boolean accept(File file)
    {
        if (file.isDirectory())
        {
            return true;
        }
        
        String ext = null;
        String s = file.getName();
        int i = s.lastIndexOf('.');

        // A dot at index 0 or as the last character yields no extension, so ".icg" and "notes."
        // are rejected, while "backup.ICG" has its dot at 6 and yields "ICG".
        if (i > 0 && i < s.length() - 1)
        {
            ext = s.substring(i + 1);
        }
        
        if (ext != null)
        {
            switch (desiredFileType)
            {
                case ICG:
                    return ext.equalsIgnoreCase("ICG");
                case LST:
                    return ext.equalsIgnoreCase("LST");
                case ICG_OR_LST:
                    return (ext.equalsIgnoreCase("ICG") || ext.equalsIgnoreCase("LST"));
            }
        } 
        
        return false;
    }

    @Override
    public String getDescription()
    {
        switch (desiredFileType)
        {
            case ICG:
                return "(*.icg) Configuration Backup Files";
            case LST:
                return "(*.lst) List Configuration Files";
            case ICG_OR_LST:
                return "*.icg and *.lst Configuration Files";
            default:
            return "";
        }  
    }

    public static String getExtension(ConfigurationFilter selectedFilter)
    {
        String ext;
        switch (selectedFilter.getDesiredFileType())
        {
            case LST:
                ext = ".lst";
                break;
            // ICG_OR_LST falls here too, so saving under the combined filter appends ".icg".
            default:
                ext = ".icg";
        }
        
        return ext;
    }
}
