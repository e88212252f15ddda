package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Part of the groupware server's stand-in ({@link StubServer}): it answers the mail detail's calls.
 * Mail detail: a mail's attachments (Mail.do, the "method" parameter: list, attachList, zipList,
 * download, downloadMail, getAttach, viewAttach), their conversion to PDF (FileConvert.do), editing
 * them in an outside service (FileEdit.do), the file manager they upload to and its zips
 * (FileManager.do), and a mail's service action (ServiceAction.do). Works on the mails, attachments
 * and folders in Store. Attachments are numbered from 1; an entry of a zip is numbered
 * zip number * 1000 + its place (from 1). An attached mail, read as a mail, has the id: the mail's id / its number.
 */
public class MailActions {
    /** This server's codes: a zip wants its password, the password is wrong, the file exists. */
    public static final int ZIP_PASSWORD_NEEDED = 491;
    public static final int ZIP_PASSWORD_WRONG = 492;
    public static final int FILE_EXISTS = 639;
    /** What a tap on an attachment does, by its extension (otherwise it downloads). */
    private static final Map<String, String> EVENTS = Map.of("zip", "OPEN_ZIP_EXPAND",
            "docx", "DO_CONVERT_TO_JPEG_OR_SVGT", "xlsx", "DO_CONVERT_TO_PDF", "pptx", "GET_UPLOAD_FILE_SERVICES",
            "csv", "SHOW_MULTI_CHOOSE", "exe", "NOT_SUPPORT");
    private static final int DATA_ERROR = LegacyActions.DATA_ERROR;

    static void register(StubServer server) {
        final Store store = server.store;
        server.action("Mail.do", (params, reply) -> {
            Store.User user = LegacyActions.signedIn(store, params, reply);
            if (user == null) {
                return;
            }
            String method = params.get("method");
            if ("list".equals(method)) {
                for (Store.Mail mail : mails(store, user)) {
                    reply.add("mail", mail(mail.providerNo, mail.messageId, mail.subject, mail.body));
                }
                return;
            }
            Store.Mail mail = find(mails(store, user), params.get("messageId"), reply);
            if (mail == null) {
                return;
            }
            if ("attachList".equals(method)) {
                addMail(reply, mail);
                return;
            }
            int fileNo = fileNo(params);
            if ("zipList".equals(method)) {
                Store.Attachment zip = fileNo < 1000 ? at(mail.attachments, fileNo) : null;
                addEntries(reply, zip, fileNo * 1000);
                return;
            }
            // the pages of a converted file are asked for by its number alone (its zip's password came with the conversion)
            Store.Attachment file = file(mail, fileNo, params.get("zipPassword"), "viewAttach".equals(method), reply);
            if (file == null) {
                return;
            }
            if ("download".equals(method)) {
                reply.add("file", "name", file.name, "data", Base64.getEncoder().encodeToString(file.content));
            } else if ("downloadMail".equals(method)) {
                addMail(reply, read(mail, fileNo, file));
            } else if ("getAttach".equals(method)) {
                if ("N".equals(file.status)) {
                    file.status = "S";
                }
                addMail(reply, mail);
            } else if ("viewAttach".equals(method)) {
                if (!"S".equals(file.status)) {
                    reply.error(DATA_ERROR, file.name + " has not been converted.");
                    return;
                }
                // a page per 40 lines; a Word document becomes vector pages, anything else pictures
                int pages = (text(file).split("\n").length + 39) / 40;
                for (int page = 1; page <= pages; page++) {
                    reply.add("page", "no", page, "format", file.name.endsWith(".docx") ? "svgt" : "jpeg");
                }
            } else {
                reply.error(DATA_ERROR, "Unknown method " + method);
            }
        });

        server.action("FileConvert.do", (params, reply) -> {
            Store.User user = LegacyActions.signedIn(store, params, reply);
            Store.Mail mail = user == null ? null : find(mails(store, user), params.get("messageId"), reply);
            if (mail == null) {
                return;
            }
            String key = user.id + "/" + mail.messageId + "/" + fileNo(params);
            if ("convert".equals(params.get("method"))) {
                Store.Attachment file = file(mail, fileNo(params), params.get("zipPassword"), false, reply);
                if (file != null) {
                    store.pdfs.put(key, pdf(file.name, text(file)));
                }
            } else if (store.pdfs.containsKey(key)) {
                reply.add("file", "data", Base64.getEncoder().encodeToString(store.pdfs.get(key)));
            } else {
                reply.error(DATA_ERROR, "The file has not been converted to PDF.");
            }
        });

        server.action("FileEdit.do", (params, reply) -> {
            Store.User user = LegacyActions.signedIn(store, params, reply);
            if (user == null) {
                return;
            }
            List<Store.EditService> services = new ArrayList<>();
            for (Store.EditService service : store.editServices) {
                if (service.method.equals(params.get("editMethod"))) {
                    services.add(service);
                }
            }
            if ("services".equals(params.get("method"))) {
                if (services.isEmpty()) {
                    // answered (code 0), with the server's note
                    reply.error(0, "No service edits " + params.get("editMethod") + " files.");
                }
                for (Store.EditService service : services) {
                    reply.add("service", "name", service.name);
                }
                return;
            }
            Store.Mail mail = find(mails(store, user), params.get("messageId"), reply);
            Store.Attachment file = mail == null ? null : file(mail, fileNo(params), params.get("zipPassword"), false, reply);
            if (file == null) {
                return;
            }
            if (services.isEmpty()) {
                reply.error(DATA_ERROR, "No service edits " + params.get("editMethod") + " files.");
                return;
            }
            reply.add("edit", "url", services.get(0).url + "?file=" + URLEncoder.encode(file.name, StandardCharsets.UTF_8)
                    + "&mail=" + mail.messageId);
        });

        server.action("FileManager.do", (params, reply) -> {
            Store.User user = LegacyActions.signedIn(store, params, reply);
            if (user == null) {
                return;
            }
            String method = params.get("method");
            if ("zipList".equals(method)) {
                // messageId: the file's id, folder id/name
                String[] id = params.get("messageId").split("/", 2);
                Store.Folder folder = folder(store, id[0]);
                addEntries(reply, folder == null || id.length < 2 ? null : folder.files.get(id[1]), 0);
            } else if ("menuTree".equals(method) || "folderList".equals(method)) {
                // the folders files may be uploaded to under the given one; a list from fileNo, at most size
                boolean tree = "menuTree".equals(method);
                String parent = params.get(tree ? "folderId" : "requestId");
                int skip = tree ? 0 : Integer.parseInt(params.get("fileNo"));
                int max = tree ? Integer.MAX_VALUE : Integer.parseInt(params.get("size"));
                for (Store.Folder folder : store.folders) {
                    if (folder.parentId.equals(parent) && folder.canUpload && skip-- <= 0 && max-- > 0) {
                        reply.add("folder", "id", folder.id, "name", folder.name);
                    }
                }
            } else if ("upload".equals(method)) {
                upload(store, mails(store, user), params, reply);
            } else {
                reply.error(DATA_ERROR, "Unknown method " + method);
            }
        });

        server.action("ServiceAction.do", (params, reply) -> {
            Store.User user = LegacyActions.signedIn(store, params, reply);
            if (user == null) {
                return;
            }
            if (!user.id.equals(params.get("uid"))) {
                reply.error(DATA_ERROR, "The mail belongs to another user.");
                return;
            }
            Store.Mail mail = find(mails(store, user), params.get("mailId"), reply);
            if (mail == null) {
                return;
            }
            if (mail.service == null) {
                reply.error(DATA_ERROR, "This mail has no service action.");
                return;
            }
            reply.add("action", "name", "Open in " + mail.service, "url",
                    server.url() + "/" + mail.service + ".do?messageId=" + mail.messageId);
        });
    }

    /** Stores the mail's attachments (fileNos) in the folder ("file"), or one zip of them (archiveFilename). */
    private static void upload(Store store, List<Store.Mail> mails, Map<String, String> params, Reply reply) {
        Store.Folder folder = folder(store, params.get("file"));
        boolean fileManager = false;
        for (Store.Service service : store.services) {
            fileManager |= service.url.equals("FileManager.do") && params.get("serviceId").equals(String.valueOf(service.serviceId));
        }
        if (folder == null || !folder.canUpload || !fileManager) {
            reply.error(DATA_ERROR, "Files can't be uploaded there.");
            return;
        }
        Store.Mail mail = find(mails, params.get("messageId"), reply);
        if (mail == null) {
            return;
        }
        List<Store.Attachment> files = new ArrayList<>();
        for (String fileNo : params.get("fileNos").split(",")) {
            Store.Attachment file = at(mail.attachments, Integer.parseInt(fileNo));
            if (file == null) {
                reply.error(DATA_ERROR, "No such attachment.");
                return;
            }
            files.add(file);
        }
        String archive = params.getOrDefault("archiveFilename", "");
        if (!archive.isEmpty()) {
            Store.Attachment zip = new Store.Attachment(archive, "");
            zip.entries.addAll(files);
            String password = params.getOrDefault("zipPassword", "");
            zip.zipPassword = password.isEmpty() ? null : password;
            files = List.of(zip);
        }
        if (!"true".equals(params.get("overwrite"))) {
            for (Store.Attachment file : files) {
                if (folder.files.containsKey(file.name)) {
                    reply.error(FILE_EXISTS, file.name + " is already in " + folder.name + ". Replace it?");
                    return;
                }
            }
        }
        for (Store.Attachment file : files) {
            folder.files.put(file.name, file);
        }
    }

    private static List<Store.Mail> mails(Store store, Store.User user) {
        return store.mails.getOrDefault(user.id, new ArrayList<>());
    }

    private static Store.Mail find(List<Store.Mail> mails, String messageId, Reply reply) {
        for (Store.Mail mail : mails) {
            if (mail.messageId.equals(messageId)) {
                return mail;
            }
            // an attached mail (downloadMail, downloadZipMail): the mail's id / the attachment's or zip entry's number
            // (a zip's password came when the entry was fetched)
            if (messageId != null && messageId.matches(mail.messageId + "/\\d+")) {
                int fileNo = Integer.parseInt(messageId.substring(mail.messageId.length() + 1));
                Store.Attachment attached = file(mail, fileNo, null, true, reply);
                if (attached != null) {
                    return read(mail, fileNo, attached);
                }
            }
        }
        reply.error(DATA_ERROR, "No such mail.");
        return null;
    }

    /** The attached mail (fileNo), read: its headers up to the first empty line, then the body. */
    private static Store.Mail read(Store.Mail mail, int fileNo, Store.Attachment file) {
        String[] parts = text(file).split("\r?\n\r?\n", 2);
        String subject = "";
        for (String header : parts[0].split("\r?\n")) {
            if (header.startsWith("Subject:")) {
                subject = header.substring(8).trim();
            }
        }
        return new Store.Mail(mail.providerNo, mail.messageId + "/" + fileNo, subject, parts.length > 1 ? parts[1] : "");
    }

    private static Store.Folder folder(Store store, String id) {
        for (Store.Folder folder : store.folders) {
            if (folder.id.equals(id)) {
                return folder;
            }
        }
        return null;
    }

    private static <T> T at(List<T> list, int number) {
        return number >= 1 && number <= list.size() ? list.get(number - 1) : null;
    }

    private static int fileNo(Map<String, String> params) {
        return Integer.parseInt(params.containsKey("fileNos") ? params.get("fileNos").split(",")[0] : params.get("fileNo"));
    }

    /** The attachment, or the entry of a zip attachment once the zip's password is given (unless byNumber). */
    private static Store.Attachment file(Store.Mail mail, int fileNo, String password, boolean byNumber, Reply reply) {
        Store.Attachment file = at(mail.attachments, fileNo < 1000 ? fileNo : fileNo / 1000);
        if (file != null && fileNo >= 1000) {
            Store.Attachment zip = file;
            file = at(zip.entries, fileNo % 1000);
            if (!byNumber && zip.zipPassword != null && (password == null || password.isEmpty())) {
                reply.error(ZIP_PASSWORD_NEEDED, "Enter the password of " + zip.name + ".");
                return null;
            }
            if (!byNumber && zip.zipPassword != null && !zip.zipPassword.equals(password)) {
                reply.error(ZIP_PASSWORD_WRONG, "The password of " + zip.name + " is wrong.");
                return null;
            }
        }
        if (file == null) {
            reply.error(DATA_ERROR, "No such attachment.");
        }
        return file;
    }

    private static Object[] mail(int providerNo, String messageId, String subject, String body) {
        return new Object[]{"messageId", messageId, "folderId", "inbox", "providerNo", providerNo,
                "mailType", "PRIVATE_MAIL", "subject", subject, "body", body};
    }

    private static void addMail(Reply reply, Store.Mail mail) {
        reply.add("mail", mail(mail.providerNo, mail.messageId, mail.subject, mail.body));
        for (int i = 0; i < mail.attachments.size(); i++) {
            addAttach(reply, i + 1, mail.attachments.get(i));
        }
    }

    private static void addEntries(Reply reply, Store.Attachment zip, int firstNo) {
        if (zip == null || zip.entries.isEmpty()) {
            reply.error(DATA_ERROR, "The file is not a zip.");
            return;
        }
        for (int i = 0; i < zip.entries.size(); i++) {
            addAttach(reply, firstNo + i + 1, zip.entries.get(i));
        }
    }

    /** The attachment with what a tap does (convert: PDF qualities, edit: edit methods, browse: may download). */
    private static void addAttach(Reply reply, int fileNo, Store.Attachment file) {
        String extension = file.name.substring(file.name.lastIndexOf('.') + 1).toLowerCase();
        reply.add("attach", "fileNo", fileNo, "name", file.name, "size", file.content.length, "status", file.status,
                "event", EVENTS.getOrDefault(extension, "DO_DOWNLOAD"), "convert", "80", "edit", "office",
                "browse", extension.equals("csv"));
    }

    private static String text(Store.Attachment file) {
        return new String(file.content, StandardCharsets.UTF_8);
    }

    /** A one-page PDF showing the file's name and its text. */
    static byte[] pdf(String title, String text) {
        String content = "BT /F1 12 Tf 50 800 Td (" + pdfText(title) + ") Tj 0 -20 Td (" + pdfText(text) + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String pdfText(String text) {
        return text.replaceAll("[^\\x20-\\x7e]", " ").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }
}
