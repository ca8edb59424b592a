#!/bin/sh
# Installs and starts MariaDB (standing in for MySQL), loads the schema and creates the account play/play.
set -e
command -v mysqld >/dev/null || { apt-get update -qq; DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server; }
service mariadb start
mariadb < src/main/resources/play.sql
mariadb -e "create user if not exists 'play'@'localhost' identified by 'play'; grant all on play.* to 'play'@'localhost';"
