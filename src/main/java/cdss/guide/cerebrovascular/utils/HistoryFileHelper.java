package cdss.guide.cerebrovascular.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * It is a class used for storaging search histories by write and read local file.
 */
public class HistoryFileHelper {
    /**
     * One file name serves read and write, resolved inside the app's internal files directory.
     */
    private static final String HISTORY_FILE="search_history.txt";
    private Context mContext;



    public HistoryFileHelper(Context context){
        this.mContext=context;

    }
    /**
     * Retrieve search history from the local file.
     *
     * @return A list of search history keywords, most recent first.
     * @throws IOException if an error occurs while reading the file.
     */
    public List<String> retrieveHistory() throws IOException {
        File file=new File(mContext.getFilesDir(), HISTORY_FILE);//relative path from getFilesDir()
        //Display the file path on console

        System.out.println("Reading file: " + file.getAbsolutePath());

        // A missing file means no history yet, so the first insert starts from an empty list.
        if (!file.exists()) {
            return new ArrayList<>();
        }

        BufferedReader reader = new BufferedReader(new FileReader(file));
        StringBuilder builder = new StringBuilder();
        String line;

        // Lines are joined without separators; saveHistory writes the whole JSON array on one
        // line, so nothing is lost.
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }

        reader.close();

        List<String> searchHistory = new ArrayList<>();
        // An empty file gives an empty list instead of passing empty text to Gson.
        if (builder.length() > 0) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>(){}.getType();
            searchHistory = gson.fromJson(builder.toString(), type);
            // The file keeps entries oldest first; reversing returns newest first, e.g. stored
            // ["a","b","c"] comes back as ["c","b","a"].
            Collections.reverse(searchHistory);
        }

        return searchHistory;
    }
    /**
     * Insert a search history keyword into the local file while check if it is duplicated.
     *
     * @param keyword The keyword to be inserted.
     * @throws IOException if an error occurs while writing to the file.
     */
    public void insertHistory(String keyword) throws IOException {
        //check if keyword is already stored
        List<String> list=retrieveHistory();
        // A keyword already present is not moved to the top; it keeps its old position.
        if (!list.contains(keyword)){
            // back to stored (oldest first) order before appending
            Collections.reverse(list);
            // Appending to the oldest-first list makes this keyword the first one returned by the
            // next retrieveHistory.
            list.add(keyword);
            saveHistory(list);
        }
    }

    /**
     * Save a list of search history keywords to the local file.
     *
     * @param searchHistory The list of search history keywords to be saved.
     * @throws IOException if an error occurs while writing to the file.
     */
    public void saveHistory(List<String> searchHistory) throws IOException {
        File file=new File(mContext.getFilesDir(),HISTORY_FILE);
        // If the file cannot be created, nothing is written and no exception is thrown.
        if (!file.exists()) {
            if (!file.createNewFile()) {
                System.out.println("File creation failed");
                return;
            }
        }

        // false overwrites the file, so each save replaces the whole history.
        try (FileWriter fileWriter = new FileWriter(mContext.getFilesDir() + File.separator + HISTORY_FILE, false)) {
            Gson gson = new Gson();
            String json = gson.toJson(searchHistory);
            fileWriter.write(json);
        }
        //Display the file path on console
        System.out.println("File written at: " + file.getAbsolutePath());
    }

    /**
     * Remove a search history keyword from the local file.
     *
     * @param keyword The keyword to be removed.
     * @throws IOException if an error occurs while writing to the file.
     */
    public void removeHistory(String keyword) throws IOException{
        // This list is newest first; remove drops only the first match, then the order is flipped
        // back before saving.
        List<String> list=retrieveHistory();
        if (list.contains(keyword)){
            list.remove(keyword);
            // back to stored (oldest first) order before saving
            Collections.reverse(list);
            saveHistory(list);
        }
    }

}
