#!/usr/bin/env bash
# Starts the local PostgreSQL cluster and loads the users-and-permissions schema (db_* values of files/settings).
set -eu
cd "$(dirname "$0")"
pg_ctlcluster 15 main start 2>/dev/null || service postgresql start
su postgres -c "psql -q -c \"DROP DATABASE IF EXISTS jalbevik\" -c \"DROP ROLE IF EXISTS jalbevik\" -c \"CREATE ROLE jalbevik LOGIN PASSWORD 'jalbevik'\" -c \"CREATE DATABASE jalbevik OWNER jalbevik\""
PGPASSWORD=jalbevik psql -q -h 127.0.0.1 -U jalbevik -d jalbevik -f users.sql
