// Stand-in server: uploaded files. An upload (one multipart part "file") is kept in memory and
// answered with its path; every kept file is served under /files/<path>. The entrustment letter
// form that the app downloads is kept from the start.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import standin.StandInServer.Request;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

public class FileHandlers {
    private final Store store;

    public FileHandlers(Store store) {
        this.store = store;
        store.files.put("entrustment_letter.png", "委托书模板".getBytes(StandardCharsets.UTF_8));
    }

    public void register(StandInServer server) {
        server.plain("uploadFile/doUpload", this::upload);
        server.plain("files/", request -> {
            byte[] file = store.files.get(request.path.substring("files/".length()));
            return file != null ? file : fail("no such file");
        });
    }

    /** Reads the part named "file" of a multipart body. */
    private JSONObject upload(Request request) {
        String type = request.exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return fail("不是文件上传");
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(request.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"file\"")) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String name = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String path = "upload/" + UUID.randomUUID() + "_" + name;
            store.files.put(path, content);
            StandInServer.log("stored " + path + " (" + content.length + " bytes)");
            JSONObject data = new JSONObject();
            data.put("path", path);
            return ok(data);
        }
        return fail("缺少文件");
    }
}
