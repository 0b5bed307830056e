#!/usr/bin/env python3
"""Plain stand-in for the sign-in service behind chain.security.login.form. It answers the OAuth
password grant that the Swagger UI posts (a form with grant_type, username, password, scope) with a
bearer JWT signed (HS256) with the service's token signing key: subject = the username, the requested
scope, valid for an hour. Any password is taken; an empty username is refused.
Usage: signin.py SIGNING_KEY [PORT]"""
import base64, hashlib, hmac, json, sys, time
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

KEY = sys.argv[1].encode()
PORT = int(sys.argv[2]) if len(sys.argv) > 2 else 3081


def b64(data):
    return base64.urlsafe_b64encode(data).rstrip(b"=").decode()


def token(username, scope):
    now = int(time.time())
    claims = {"sub": username, "iat": now, "exp": now + 3600}
    if scope:
        claims["scope"] = scope
    signed = b64(b'{"alg":"HS256","typ":"JWT"}') + "." + b64(json.dumps(claims).encode())
    return signed + "." + b64(hmac.new(KEY, signed.encode(), hashlib.sha256).digest())


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body=b""):
        self.send_response(status)
        self.send_header("Access-Control-Allow-Origin", "*")
        self.send_header("Access-Control-Allow-Headers", "Authorization, Content-Type, X-Requested-With")
        self.send_header("Access-Control-Allow-Methods", "POST, OPTIONS")
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_OPTIONS(self):
        self.answer(204)

    def do_POST(self):
        form = parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode())
        username = form.get("username", [""])[0]
        if not username:
            return self.answer(400, b'{"error": "invalid_grant"}')
        scope = form.get("scope", [""])[0]
        self.answer(200, json.dumps({"access_token": token(username, scope), "token_type": "bearer"}).encode())


HTTPServer(("localhost", PORT), Handler).serve_forever()
