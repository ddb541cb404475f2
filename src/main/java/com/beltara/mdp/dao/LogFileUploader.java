/*
 * Uploads one text log file from external storage to the server and then deletes it. uploadLogs
 * lists the directory and starts EncodeLogTask only when there is more than one entry and the
 * first entry is a .txt file. That task reads and Base64-encodes the file in the background and
 * records its path in logPath. uploadLogContent then wraps the text as a data URI and runs
 * UploadLogTask, whose result decides whether the file at logPath is deleted. logPath is outer
 * state that the first task writes and the second reads, so the two tasks must run in that order.
 */
package com.beltara.mdp.dao;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.beltara.mdp.api.LogUploadApi;
import com.beltara.mdp.request.LogUploadRequest;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.util.Base64Util;
import com.beltara.mdp.util.FileUtil;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.StringUtil;

import java.io.File;
import java.util.List;

public class LogFileUploader
{

    /**
     * Path of the external storage root, turned into a String by concatenation when the class
     * loads.
     */
    public static final String logDir = Environment.getExternalStorageDirectory() + "";

    public Context context;
    public String logPath;

    public LogFileUploader(Context context)
    {
        this.context = context;
    }

    public void uploadLogs()
    {
        LogUtil.i("ALCT", "logPath is: " + logDir);

        File dir = new File(logDir);
        if (dir.isDirectory())
        {
            List<File> logFiles = FileUtil.listFiles(logDir);

            // A lone entry is not uploaded. With two or more entries, only the first entry of the
            // FileUtil.listFiles result is considered, so each call handles at most one file.
            if (logFiles.size() > 1)
            {
                LogUtil.i("ALCT", "log file count: " + logFiles.size());
                if (!logFiles.get(0).isDirectory() && logFiles.get(0).getName().endsWith(".txt"))
                {
                    LogUtil.i("ALCT", "Begin upload log: " + logFiles.get(0).getName());

                    EncodeLogTask encodeLogTask = new EncodeLogTask(logFiles);
                    encodeLogTask.execute();
                }
            }
        }
    }

    private void uploadLogContent(int fileCount, String logContent)
    {
        if (!TokenUtil.isTokenExist(context))
        {
            LogUtil.i("ALCT", "token is null or empty, does not upload");
            return;
        }

        // The Base64 text gets a plain-text data URI prefix and is sent with the device token from
        // ConfigDao. Without a token, the encoded content is dropped and the file stays on disk.
        LogUploadRequest request = new LogUploadRequest("data:text/plain;base64," + logContent, new ConfigDao().getXgToken(context));

        UploadLogTask uploadLogTask = new UploadLogTask(fileCount);
        uploadLogTask.execute(request);
    }


    private class EncodeLogTask extends AsyncTask<String, Void, String>
    {

        public List<File> logFiles;

        public EncodeLogTask(List<File> logFiles)
        {
            this.logFiles = logFiles;
        }

        @Override
        public String doInBackground(String... params)
        {
            // Sets the outer logPath that the later delete steps use. It is written on the
            // background thread before onPostExecute runs.
            logPath = logDir + File.separator + logFiles.get(0).getName();
            String content = FileUtil.readFile(logFiles.get(0));

            // getBytes() encodes the text with the platform default charset.
            return Base64Util.encode(content.getBytes());
        }

        @Override
        public void onPostExecute(String result)
        {
            this.handleEncodedLog(result);
        }

        public void handleEncodedLog(String logContent)
        {
            // An empty encoded result comes from an empty file, which is deleted instead of sent.
            if (StringUtil.isEmpty(logContent))
            {
                LogUtil.i("ALCT", "log file " + logFiles.get(0).getName() + " is empty, begin to delete the empty log file...");

                File logFile = logFiles.get(0);
                if (FileUtil.deleteFile(logFile))
                {
                    LogUtil.i("ALCT", "Delete empty file " + logPath + " successfully");
                }
                else
                {
                    LogUtil.i("ALCT", "Delete empty file " + logPath + " failed");
                }
            }
            else
            {
                // The entry count from the listing is passed on so that the upload callback can
                // decide whether to delete the file.
                uploadLogContent(logFiles.size(), logContent);
            }
        }
    }

    private class UploadLogTask extends AsyncTask<LogUploadRequest, Void, BaseResponse>
    {

        /**
         * Number of entries in the directory listing when the upload began; a value of 1 keeps the
         * uploaded file.
         */
        public int fileCount;

        public UploadLogTask(int fileCount)
        {
            this.fileCount = fileCount;
        }

        @Override
        public BaseResponse doInBackground(LogUploadRequest... requests)
        {
            LogUtil.i("ALCT", "LogFileUtil --- UploadLogToServerTask...doInBackground");

            return LogUploadApi.uploadLog(context, requests[0]);
        }

        @Override
        public void onPostExecute(BaseResponse result)
        {
            handleUploadResult(result);
        }

        @Override
        public void onPreExecute()
        {
            LogUtil.i("ALCT", "LogFileUtil --- UploadLogToServerTask...onPreExecute");
        }

        public void handleUploadResult(BaseResponse response)
        {
            LogUtil.i("ALCT", "LogFileUtil --- UploadLogToServerTask...onPostExecute");

            // a null response means the upload succeeded
            if (response == null)
            {
                LogUtil.i("ALCT", "LogFileUtil --- UploadLogToServer succeed");

                if (fileCount == 1)
                {
                    LogUtil.i("ALCT", "LogFileUtil --- Only one log file, do not delete");

                    return;
                }

                // The file is found again through logPath, which was set by the encode task for
                // this upload.
                File logFile = new File(logPath);
                LogUtil.d("ALCT", "Prepare to delete log file: " + logPath);
                if (FileUtil.deleteFile(logFile))
                {
                    LogUtil.i("ALCT", "Delete file " + logPath + " successfully");
                }
                else
                {
                    LogUtil.i("ALCT", "Delete file " + logPath + " failed");
                }
            }
            else
            {
                if(response.hasError())
                {
                    LogUtil.e("ALCT", "LogFileUtil --- UploadLogToServer failed");

                    // Among error responses, only code SS000002 removes the file; any other error
                    // keeps it for a later call.
                    if ("SS000002".equals(response.getErrorCode()))
                    {
                        LogUtil.e("ALCT", "LogFileUtil --- Log file is too large, delete it.");

                        File logFile = new File(logPath);
                        if (FileUtil.deleteFile(logFile))
                        {
                            LogUtil.i("ALCT", "Delete file " + logPath + " successfully");
                        }
                        else
                        {
                            LogUtil.i("ALCT", "Delete file " + logPath + " failed");
                        }
                    }
                }
            }
        }
    }

    public static String getLogDir()
    {
        return logDir;
    }
}
