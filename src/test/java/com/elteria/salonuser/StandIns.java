package com.elteria.salonuser;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.store.FolderException;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import standin.server.Servers;

/**
 * Starts the stand-in servers (stubs/standin/server) and GreenMail, the SMTP server, once per test JVM, and reads what
 * they kept. Robolectric loads a class again in each sandbox, so the work is done by this class as the system class
 * loader has it: one copy, whose servers stay up for the whole run.
 */
public final class StandIns {

    private static Callable<List<Map<String, String>>> smtp;

    /** Starts the servers if they are not running yet, and forgets what they kept before. */
    public static void start() {
        inSystemLoader("startHere");
    }

    /** What was kept, oldest first: "welcome", "booking", "sms", "orders", or "smtp" (from, to, subject, text). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> kept(String name) {
        return (List<Map<String, String>>) inSystemLoader("keptHere", name);
    }

    private static Object inSystemLoader(String method, String... args) {
        try {
            Class<?> self = Class.forName(StandIns.class.getName(), true, ClassLoader.getSystemClassLoader());
            return args.length == 0 ? self.getMethod(method).invoke(null) : self.getMethod(method, String.class).invoke(null, args[0]);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Stand-in servers: " + method, e.getCause() == null ? e : e.getCause());
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized void startHere() throws Exception {
        if (smtp == null) {
            Servers.start();
            // GreenMail reads each mail through javax.mail's default Session, which the app's code sets up with an
            // authenticator of its own: in a class loader of its own, GreenMail has a javax.mail of its own.
            String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
            URL[] classPath = new URL[entries.length];
            for (int i = 0; i < entries.length; i++)
                classPath[i] = new File(entries[i]).toURI().toURL();
            ClassLoader own = new URLClassLoader(classPath, ClassLoader.getPlatformClassLoader());
            smtp = (Callable<List<Map<String, String>>>) own.loadClass(Smtp.class.getName()).getConstructor().newInstance();
        }
        Servers.forget();
        ((Runnable) smtp).run();
    }

    public static List<Map<String, String>> keptHere(String name) throws Exception {
        return name.equals("smtp") ? smtp.call() : new ArrayList<>(Servers.kept(name));
    }

    /** GreenMail serving SMTPS on port 465 with any login: call() gives the mails it took, run() forgets them. */
    public static final class Smtp implements Callable<List<Map<String, String>>>, Runnable {

        private final GreenMail greenMail = new GreenMail(new ServerSetup(465, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS))
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());

        public Smtp() {
            // Its threads look javax.mail's providers up through the context class loader they start with
            Thread thread = Thread.currentThread();
            ClassLoader before = thread.getContextClassLoader();
            thread.setContextClassLoader(Smtp.class.getClassLoader());
            try {
                greenMail.start();
            } finally {
                thread.setContextClassLoader(before);
            }
        }

        @Override
        public void run() {
            try {
                greenMail.purgeEmailFromAllMailboxes();
            } catch (FolderException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public List<Map<String, String>> call() throws MessagingException {
            List<Map<String, String>> mails = new ArrayList<>();
            for (MimeMessage message : greenMail.getReceivedMessages()) {
                Map<String, String> mail = new LinkedHashMap<>();
                mail.put("from", InternetAddress.toString(message.getFrom()));
                mail.put("to", InternetAddress.toString(message.getAllRecipients()));
                mail.put("subject", message.getSubject());
                mail.put("text", GreenMailUtil.getBody(message));
                mails.add(mail);
            }
            return mails;
        }
    }
}
