package org.bradabex.cabig.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wraps file names and preserves some information for cluster and GCT files.
 * 
 */
public class OutputFileHolder implements Comparable<OutputFileHolder> {

    /**
     * Both patterns are used with matches(), so they must cover the whole name. The trailing .*
     * allows text after the extension, and "data.srt.12.gct" is GCT cluster 12. The reluctant
     * prefix leaves the whole number to the group, so "foo.12.clu" is CLU cluster 12.
     */
    public static Pattern cluPattern = Pattern.compile("^.+?(\\d+)\\.clu.*");
    public static Pattern gctPattern = Pattern.compile("^.+\\.srt\\.(\\d+)\\.gct.*");

    public enum OutputFileType {
        CLU, GCT, OTHER
    }

    private final OutputFileType fileType;
    /**
     * Set only for CLU and GCT files, and null for OTHER.
     */
    protected Integer clusterNumber;

    /** the originally input name of the file */
    private String name;

    /** the url for downloading a remote BradaBex output file */
    private String url;

    /** the temporary name of a local file */
    private String tempName;

    /**
     * The file name is everything after jobResults/<digits>/, including any further path segments.
     */
    private static Pattern fileNamePattern = Pattern.compile(".*jobResults/\\d+/(.+)");
    private static Pattern fixupPattern = Pattern.compile("(.*):80//(.*)");
    
    /**
     * 
     * Helper and convenience method.
     * 
     * @param fileHolders
     * @return Set&lt;File&gt; of the local files wrapped by the file holders
     */
    public static Set<File> fileHolderSet(List<OutputFileHolder> fileHolders) {
        Set<File> fileSet = new HashSet<File>();
        for (OutputFileHolder holder : fileHolders) {
            // Every holder needs its tempName set. Holders with the same temp path collapse into
            // one File.
            File file = new File(holder.getTempName());
            fileSet.add(file);
        }

        return fileSet;
    }

    /**
     * exclusively used for converting BradaBex output to local files
     * 
     * @param url
     */
    public OutputFileHolder(String url) {

        fixPort80UrlBug(url);
        // The name is taken from the url as passed, not the rewritten one. A url without
        // jobResults/<digits>/ leaves name null, and the matcher calls below then throw
        // NullPointerException.
        name = extractFileName(url);

        Matcher cluMatcher = cluPattern.matcher(getName());
        Matcher gctMatcher = gctPattern.matcher(getName());
        if (cluMatcher.matches()) {
            fileType = OutputFileType.CLU;
            String stringNumber = cluMatcher.group(1);
            clusterNumber = Integer.parseInt(stringNumber);

        }
        else if (gctMatcher.matches()) {

            fileType = OutputFileType.GCT;
            String stringNumber = gctMatcher.group(1);
            clusterNumber = Integer.parseInt(stringNumber);

        }
        else {
            fileType = OutputFileType.OTHER;
        }
    }

    /**
     * Stores the url, collapsing a ":80//" sequence into a single "/".
     * 
     * @param url
     */
    private void fixPort80UrlBug(String url) {

        this.url = url;
        Matcher fixupMatcher = fixupPattern.matcher(url);
        if (fixupMatcher.matches()) {
            this.url = fixupMatcher.group(1) + "/" + fixupMatcher.group(2);
        }

    }

    /**
     * 
     * @param url
     * @return String the proper filename extracted from the url
     */
    private String extractFileName(String url) {
        String filename = null;

        Matcher m = fileNamePattern.matcher(url);
        if (m.matches()) {
            filename = m.group(1);
        }

        return filename;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Mirrors equals over name, tempName, url and clusterNumber. Because tempName can change
        // through setTempName, a holder must not be changed while it sits in a hashed collection.
        final int PRIME = 31;
        int result = 1;
        result = PRIME * result + ((name == null) ? 0 : name.hashCode());
        result = PRIME * result + ((tempName == null) ? 0 : tempName.hashCode());
        result = PRIME * result + ((url == null) ? 0 : url.hashCode());
        result = PRIME * result + ((clusterNumber == null) ? 0 : clusterNumber.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        final OutputFileHolder other = (OutputFileHolder) obj;

        if (name == null) {
            if (other.name != null) {
                return false;
            }
        }
        else if (!name.equals(other.name)) {
            return false;
        }

        if (tempName == null) {
            if (other.tempName != null) {
                return false;
            }
        }
        else if (!tempName.equals(other.tempName)) {
            return false;
        }

        if (url == null) {
            if (other.url != null) {
                return false;
            }
        }
        else if (!url.equals(other.url)) {
            return false;
        }

        if (clusterNumber == null) {
            if (other.clusterNumber != null) {
                return false;
            }
        }
        else if (!clusterNumber.equals(other.clusterNumber)) {
            return false;
        }

        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(OutputFileHolder ofh) {
        // Only CLU and GCT holders can be compared, since an OTHER holder has a null clusterNumber
        // and throws NullPointerException. Ordering ignores names, so it is not consistent with
        // equals.
        return clusterNumber.compareTo(ofh.clusterNumber);
    }

    /**
     * sorts output files according to cluster number
     * 
     * @param inputList
     * @param cluFiles
     * @param gctFiles
     */
    public static void outputFileSorter(List<OutputFileHolder> inputList, ArrayList<OutputFileHolder> cluFiles,
            ArrayList<OutputFileHolder> gctFiles) {
        // With null input the lists are left as given, not even sorted.
        if (null == inputList) {
            return;
        }
        // Appends to the caller's lists and drops OTHER files. The sort also covers anything
        // already in the lists.
        for (OutputFileHolder ofh : inputList) {
            if (ofh.isCluFile()) {
                cluFiles.add(ofh);
            }
            else if (ofh.isGctSrtFile()) {
                gctFiles.add(ofh);
            }
        }

        // sort within each group
        Collections.sort(cluFiles);
        Collections.sort(gctFiles);
    }

    /**
     * slurps the contents of a local OutputFileHolder, identified by its tempName
     * 
     * @param fileHolder
     * @return
     * @throws IOException
     */
    public static String getFileContents(OutputFileHolder fileHolder) throws IOException {
        StringBuffer buf = new StringBuffer();

        BufferedReader reader = null;

        try {
            // FileReader decodes with the platform default charset.
            reader = new BufferedReader(new FileReader(fileHolder.getTempName()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                buf.append(line);
                // Line endings become the platform separator, with one after the last line even if
                // the file had none.
                buf.append(System.getProperty("line.separator"));
            }
        }
        finally {
            if (null != reader) {
                try {
                    reader.close();
                }
                catch (Exception e) {
                    // swallow this...
                }
            }
        }

        return buf.toString();
    }

    /**
     * identifies if this represents a cluster (.clu) file
     * 
     * @return the isCluFile
     */
    public boolean isCluFile() {
        return OutputFileType.CLU == fileType;
    }

    /**
     * @return the fileType
     */
    public OutputFileType getFileType() {
        return fileType;
    }

    /**
     * 
     * @return
     */
    public boolean isOtherFile() {
        return OutputFileType.OTHER == fileType;
    }

    /**
     * identifies if this represents a sorted GCT (.srt.N.gct) file
     * 
     * @return the isGctSrtFile
     */
    public boolean isGctSrtFile() {
        return OutputFileType.GCT == fileType;
    }

    /**
     * identifies if this represents the stderr.txt output file
     * 
     * @return the isError
     */
    public boolean isError() {
        // Exact match only, so a name with a path prefix such as "sub/stderr.txt" does not count.
        return name.equals("stderr.txt");
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return the tempName
     */
    public String getTempName() {
        return tempName;
    }

    /**
     * @param tempName
     *            the tempName to set
     */
    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public int getClusterNumber() {
        // OTHER files report 0, the same as a cluster numbered 0.
        if (null == clusterNumber) {
            return 0;
        }
        return clusterNumber;
    }
}
